/*
 * Contract with one method that maps a string to an int position.
 */
package com.tordeza.timeschool.activity.view;

public interface ILetterIndexer {
	public int getPositionForSection(String str);
}
