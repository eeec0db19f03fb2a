/*
 * Keeps the child views of one status row, so bindWeiboItemView can refill a reused row without
 * new findViewById lookups; the retweet fields belong to the reposted-status block.
 */
package com.seltaro.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.weibo.WeiboImageView;

class ViewHolder{
    ImageView userImage;
    TextView userName;
    TextView createTime;
    TextView text;

    WeiboImageView image;

    ImageView noPicIcon;

    //转发
    LinearLayout retweetLayout;
    TextView retweetText;
    WeiboImageView retweetImage;

    TextView source;
    TextView commentCount;
    TextView repostCount;

    //转发用户
    TextView retweetUserName;
}
