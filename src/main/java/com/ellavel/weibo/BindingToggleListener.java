/*
 * Keeps the recommend flag and the switch picture in step: each click flips
 * activity.recommendEnabled and sets the matching drawable, closed when turning off and open when
 * turning on.
 */
package com.ellavel.weibo;

import android.view.View;

import com.seltaro.R;

class BindingToggleListener
  implements View.OnClickListener
{
  final WeiboBangdingActivity activity;

  BindingToggleListener(WeiboBangdingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // Each branch changes the drawable and the flag together, so the picture always matches the
    // flag this listener leaves behind.
    if (activity.recommendEnabled)
    {
      activity.switchImage.setBackgroundResource(R.drawable.wb_tuijian_close);
      activity.recommendEnabled = false;
      return;
    }
    activity.switchImage.setBackgroundResource(R.drawable.wb_tuijian_open);
    activity.recommendEnabled = true;
  }
}
