/*
 * Lists a user's timeline statuses as rows showing avatar, text, time, counts, source, an optional
 * picture and an optional reposted status. Pages come from ArticleDao.loadListPage against a fixed
 * timeline address. bindWeiboItemView fills each row through a ViewHolder kept in the row's tag.
 * Thumbnails are read from files under image/ when present; otherwise an ImageFetchTask thread is
 * started and the image view is tagged with the URL. isItemEnabled opens WeiboInfoActivity with
 * the serialized item.
 */
package com.seltaro.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.fragment.ListFragment;
import com.ellavel.weibo.WeiboImageView;
import com.ellavel.weibo.WeiboInfoActivity;
import com.ellavel.weibo.WeiboItemInfor;
import com.utils.FileUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public class WeiboListFragment extends ListFragment{

	/**
	 * Returns the base type; the part type is stored through setPartType.
	 */
	public static ListFragment newInstance(String partType){
		WeiboListFragment f=new WeiboListFragment();
		f.setPartType(partType);
		return f;
	}
	
	
	/**
	 * Row time format: four-digit year, month and day, then hours on a 24-hour clock and minutes.
	 */
	SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	@Override
	public View bindItemView(View v, Entity entity, int position) {
		return bindWeiboItemView(v, (WeiboItemInfor) entity, position);
	}
	
	/**
	 * convertView must be null or a row made here, because its tag is read back as a ViewHolder.
	 */
	public View bindWeiboItemView(View convertView, WeiboItemInfor itemInfor, int position){
		ViewHolder vh;
        //先判断有没有缓存的view
        if(convertView == null){
        	// A new row looks up its child views once and keeps them in a ViewHolder set as the
        	// view's tag.
        	convertView = LayoutInflater.from(getActivity()).inflate(com.seltaro.R.layout.wb_list_items, null);
            vh = new ViewHolder();
            vh.createTime = (TextView) convertView.findViewById(com.seltaro.R.id.wb_create_time);
            vh.noPicIcon = (ImageView) convertView.findViewById(com.seltaro.R.id.wb_no_pc);
            vh.userImage = (ImageView) convertView.findViewById(com.seltaro.R.id.wb_user_img);
            vh.userName = (TextView) convertView.findViewById(com.seltaro.R.id.wb_user_name);
            vh.text = (TextView) convertView.findViewById(com.seltaro.R.id.wb_text);
            vh.image = (WeiboImageView) convertView.findViewById(com.seltaro.R.id.myimageview);

            //转发
            vh.retweetLayout = (LinearLayout) convertView.findViewById(com.seltaro.R.id.wv_retweeted);
            vh.retweetText = (TextView) convertView.findViewById(com.seltaro.R.id.wb_status);
            vh.retweetImage = (WeiboImageView) convertView.findViewById(com.seltaro.R.id.wb_img);

            vh.source = (TextView) convertView.findViewById(com.seltaro.R.id.wb_source);
            vh.commentCount = (TextView) convertView.findViewById(com.seltaro.R.id.wb_pinglun_count);
            vh.repostCount = (TextView) convertView.findViewById(com.seltaro.R.id.wb_zhuanfa_count);
            vh.retweetUserName = (TextView) convertView.findViewById(com.seltaro.R.id.wb_zf_username);

            convertView.setTag(vh);
        }
        else{
        	// Reused rows take their views from the tag instead of searching again.
        	vh = (ViewHolder) convertView.getTag();
        }

        if(itemInfor != null){
            String thumbnail =itemInfor.getThumbnailPic();
            // A thumbnail URL that is neither null nor empty shows the picture and the no-pic
            // icon; otherwise both are hidden.
            if(thumbnail != null && !"".equals(thumbnail)){
                loadThumbnail(vh.image.thumbImage, vh.image, thumbnail, "thumb_");
                // setImg receives both the thumbnail URL and the original picture URL.
                vh.image.setImg(thumbnail, itemInfor.getOriginalPic());
                vh.noPicIcon.setVisibility(View.VISIBLE);
            }else{
            	vh.image.setVisibility(View.GONE);
                vh.noPicIcon.setVisibility(View.GONE);
            }

            // The avatar goes through the shared image cache, not through loadThumbnail.
            ShareApplication.cache.displayImage(itemInfor.getProfileImageUrl(),vh.userImage);

            vh.image.enabled = true;
            vh.retweetImage.enabled = true;

            vh.userName.setText(itemInfor.getUserName());
            Date date = itemInfor.getCreatedAt();
            // createdAt must not be null, since formatting a null Date throws.
            vh.createTime.setText(df.format(date));

            vh.text.setText(itemInfor.getText());

            // When the status reposts another, that status's author, text and thumbnail fill the
            // retweet block; otherwise the whole block is hidden.
            if(itemInfor.getRetweetedStatus() != null){
                vh.retweetLayout.setVisibility(View.VISIBLE);
                vh.retweetUserName.setText(itemInfor.getRetweetedStatus().getUserName());
                vh.retweetText.setText(itemInfor.getRetweetedStatus().getText());
                String retweetImg = itemInfor.getRetweetedStatus().getThumbnailPic();
                // Same thumbnail rule as above, applied to the reposted status's picture.
                if(!"".equals(retweetImg)&&retweetImg!=null){
                    loadThumbnail(vh.retweetImage.thumbImage, vh.retweetImage, retweetImg, "thumb_");
                    vh.retweetImage.setImg(retweetImg, itemInfor.getRetweetedStatus().getOriginalPic());
                    vh.noPicIcon.setVisibility(View.VISIBLE);
                }else{
                    vh.retweetImage.setVisibility(View.GONE);
                }
            }else{
                vh.retweetLayout.setVisibility(View.GONE);
            }

            vh.commentCount.setText(itemInfor.getCommentsCount());
            vh.repostCount.setText(itemInfor.getRepostsCount());
            // String concatenation turns the Spanned from fromHtml into plain text, so a source
            // wrapped in a link shows only its text, for example "来自: Client".
            vh.source.setText("来自: "+Html.fromHtml(itemInfor.getSource()));
        }
		return convertView;
	}

	@Override
	public View createItemView(Entity entitiy) {
		return getHeadView((WeiboItemInfor) entitiy);
	}
	
	public View getHeadView(WeiboItemInfor itemInfor){
		return null;
	}

	@Override
	public Data loadPage(String uid, int page, int pageSize) {
		return  null;
	}

	/**
	 * Page number and page size go straight to loadListPage, and parse or JSON errors are passed
	 * up to the caller.
	 */
	@Override
	public Data loadPageFromNet(String urlBase, String uid, int page,
			int pageSize, boolean refresh, String partType)
			throws ParseException, JSONException {
		// The uid argument is passed along with a base address that ends in uid=, together with
		// the page number and the page size.
		return ArticleDao
				.loadListPage(
						"https://api.weibo.com/2/statuses/user_timeline.json?source=YOUR_APP_KEY&uid=",
						uid, page, pageSize);
	}

	@Override
	public boolean isItemEnabled(Entity entity,int position) {
		return openDetail((WeiboItemInfor)entity,position);
	}
	
	/**
	 * Starts WeiboInfoActivity with the item serialized under the key "weoboInfo" and a fixed
	 * sname, then returns true, so each isItemEnabled call starts the screen.
	 */
	public boolean openDetail(WeiboItemInfor itemInfor,int pos){
		Intent intent = new Intent(getActivity(),
				WeiboInfoActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("weoboInfo", itemInfor);
		intent.putExtra("sname", "sina");
		intent.putExtras(b);
		startActivity(intent);
		
		return true;
	}
	
	@Override
	public void onViewsCreated() {
		getResources();
		// Turns off the base class's automatic loading.
		setAutoLoad(false);
	}
	
	/**
	 * Does nothing when the URL is empty or null.
	 */
	private void loadThumbnail(ImageView imageView, WeiboImageView weiboImg,String url,String prefix){
        if(!"".equals(url)&&url!=null){
            // File names are the prefix plus FileUtils.toFileName(url), checked under image/, for
            // example image/thumb_<name> with the "thumb_" prefix.
            String fileName = prefix + FileUtils.toFileName(url);
            if (!FileUtils.fileExists("image/" + fileName)) {
                Thread thread = new Thread(new ImageFetchTask(WeiboListFragment.this));
                thread.start();
                // The URL stays as the view's tag while the fetch thread runs.
                weiboImg.setTag(url);
            } else {
                Drawable icon;
                try {
                    weiboImg.setVisibility(View.VISIBLE);
                    icon = FileUtils.loadDrawable(fileName);
                    imageView.setImageDrawable(icon);
                    imageView.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
