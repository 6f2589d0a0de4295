/*
 * Declares an empty class with no fields or methods.
 */
package com.tordeza.timeschool.activity.timeline.opt.fragment;

public class FeedContentFragment {
}
