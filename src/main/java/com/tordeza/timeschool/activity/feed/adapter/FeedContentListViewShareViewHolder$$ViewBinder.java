/*
 * Wires the views of FeedContentListViewShareViewHolder for ButterKnife. bind finds each required
 * view by id inside source, casts it to the field's type and stores it on target. unbind clears
 * the same fields again. The two header views, timeline_ico_content and timeline_user_head_image,
 * both send their clicks to target.onHeadImageClick. bind must run before the holder's showFeed
 * reads any field, and showFeed must not run after unbind, because every field is then null.
 */
package com.tordeza.timeschool.activity.feed.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

/**
 * T is bounded by the holder type, so the same binder also serves subclasses. It writes the
 * holder's package-private fields directly, which only works because it sits in the holder's
 * package.
 */
public class FeedContentListViewShareViewHolder$$ViewBinder<T extends FeedContentListViewShareViewHolder>
   implements ButterKnife.ViewBinder<T> {
 @Override
 public void bind(final ButterKnife.Finder finder, final T target, Object source) {
   // One local is reused for every lookup. Each findRequiredView reassigns it before use, so every
   // listener attaches to the view that was just found.
   View view;
   // The description string is used only in ButterKnife's error when the id is absent from source.
   // Such an error aborts bind at that point, so the fields that follow are left unset.
   view = finder.findRequiredView(source, R.id.timeline_ico_content, "field 'icoContent' and method 'onHeadImageClick'");
   target.icoContent = finder.castView(view, R.id.timeline_ico_content, "field 'icoContent'");
   // Both header views call the same handler, so tapping either one opens the same user home page
   // when a user id is set.
   view.setOnClickListener(
     new DebouncingOnClickListener() {
       @Override
       public void doClick(
         View p0
       ) {
         // The clicked view p0 is ignored, so the handler cannot tell which of the two header
         // views was tapped.
         target.onHeadImageClick();
       }
     });
   view = finder.findRequiredView(source, R.id.timeline_user_head_image, "field 'userHeadImage' and method 'onHeadImageClick'");
   target.userHeadImage = finder.castView(view, R.id.timeline_user_head_image, "field 'userHeadImage'");
   view.setOnClickListener(
     new DebouncingOnClickListener() {
       @Override
       public void doClick(
         View p0
       ) {
         target.onHeadImageClick();
       }
     });
   view = finder.findRequiredView(source, R.id.timeline_ico, "field 'icoImage'");
   target.icoImage = finder.castView(view, R.id.timeline_ico, "field 'icoImage'");
   view = finder.findRequiredView(source, R.id.timeline_user_head_border, "field 'userHeadBorder'");
   // userHeadBorder is declared as a plain View, so it is assigned without a cast.
   target.userHeadBorder = view;
   view = finder.findRequiredView(source, R.id.timeline_default_title, "field 'defaultTile'");
   target.defaultTile = finder.castView(view, R.id.timeline_default_title, "field 'defaultTile'");
   view = finder.findRequiredView(source, R.id.timeline_content_textview, "field 'contentTextView'");
   target.contentTextView = finder.castView(view, R.id.timeline_content_textview, "field 'contentTextView'");
   view = finder.findRequiredView(source, R.id.timeline_image_content, "field 'imageContent'");
   target.imageContent = finder.castView(view, R.id.timeline_image_content, "field 'imageContent'");
   view = finder.findRequiredView(source, R.id.timeline_more_image_one_line, "field 'imageOnContent'");
   target.imageOnContent = finder.castView(view, R.id.timeline_more_image_one_line, "field 'imageOnContent'");
   view = finder.findRequiredView(source, R.id.timeline_more_image_two_line, "field 'imageTwoContent'");
   target.imageTwoContent = finder.castView(view, R.id.timeline_more_image_two_line, "field 'imageTwoContent'");
   view = finder.findRequiredView(source, R.id.timeline_single_image, "field 'singleImage'");
   target.singleImage = finder.castView(view, R.id.timeline_single_image, "field 'singleImage'");
   view = finder.findRequiredView(source, R.id.timeline_single_image_gif_tag, "field 'imageGifTag'");
   target.imageGifTag = finder.castView(view, R.id.timeline_single_image_gif_tag, "field 'imageGifTag'");
   view = finder.findRequiredView(source, R.id.timeline_one_image, "field 'imageOne'");
   target.imageOne = finder.castView(view, R.id.timeline_one_image, "field 'imageOne'");
   view = finder.findRequiredView(source, R.id.timeline_two_image, "field 'imageTwo'");
   target.imageTwo = finder.castView(view, R.id.timeline_two_image, "field 'imageTwo'");
   view = finder.findRequiredView(source, R.id.timeline_three_image, "field 'imageThree'");
   target.imageThree = finder.castView(view, R.id.timeline_three_image, "field 'imageThree'");
   view = finder.findRequiredView(source, R.id.timeline_four_image, "field 'imageFour'");
   target.imageFour = finder.castView(view, R.id.timeline_four_image, "field 'imageFour'");
   view = finder.findRequiredView(source, R.id.timeline_hope_address_time_content, "field 'hopeAddressAndTimeContent'");
   target.hopeAddressAndTimeContent = finder.castView(view, R.id.timeline_hope_address_time_content, "field 'hopeAddressAndTimeContent'");
   view = finder.findRequiredView(source, R.id.timeline_hope_address, "field 'hopeAddress'");
   target.hopeAddress = finder.castView(view, R.id.timeline_hope_address, "field 'hopeAddress'");
   view = finder.findRequiredView(source, R.id.timeline_hope_time, "field 'hopeTime'");
   target.hopeTime = finder.castView(view, R.id.timeline_hope_time, "field 'hopeTime'");
   view = finder.findRequiredView(source, R.id.timeline_write_at_time, "field 'writeAtTime'");
   target.writeAtTime = finder.castView(view, R.id.timeline_write_at_time, "field 'writeAtTime'");
   view = finder.findRequiredView(source, R.id.timeline_source_text, "field 'sourceText'");
   target.sourceText = finder.castView(view, R.id.timeline_source_text, "field 'sourceText'");
 }

 /**
  * Nulls exactly the fields that bind set, in the same order. The click listeners set on the two
  * header views are not removed here, so those views still reference target.
  */
 @Override
 public void unbind(T target) {
   target.icoContent = null;
   target.userHeadImage = null;
   target.icoImage = null;
   target.userHeadBorder = null;
   target.defaultTile = null;
   target.contentTextView = null;
   target.imageContent = null;
   target.imageOnContent = null;
   target.imageTwoContent = null;
   target.singleImage = null;
   target.imageGifTag = null;
   target.imageOne = null;
   target.imageTwo = null;
   target.imageThree = null;
   target.imageFour = null;
   target.hopeAddressAndTimeContent = null;
   target.hopeAddress = null;
   target.hopeTime = null;
   target.writeAtTime = null;
   target.sourceText = null;
 }
}
