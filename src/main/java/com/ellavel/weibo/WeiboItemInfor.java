/*
 * Setters store and getters return each field unchanged, with no parsing or defaults, so a field
 * is null until set. Of the alias getters, getImageUrl reads the thumbnail, getLargeImageUrl the
 * original picture, getUserImageUrl the profile image and getForwardCount the repost count;
 * middlePic has no alias.
 */
package com.ellavel.weibo;

import com.ellavel.entity.Entity;

import java.util.Date;

/**
 * One Weibo status, and the status it forwards, if any. The detail screen reads it under its own
 * names (getImageUrl, getRetweeted, ...), which give the same values.
 */
public class WeiboItemInfor extends Entity {
	/**
	 * Serialized with the item through Entity; String, Date and this class are all Serializable,
	 * so the nested status travels too.
	 */
	private Date createdAt;
	/**
	 * Counts are kept as strings; nothing here converts or checks them.
	 */
	private String commentsCount;
	private String repostsCount;
	private String profileImageUrl;
	private String userName;
	private String userId;
	private String id;
	private String source;
	private String text;
	private String middlePic;
	private String thumbnailPic;
	private String originalPic;
	/**
	 * Non-null exactly when isRetweet is true; getRetweetedStatus and getRetweeted return this
	 * same object.
	 */
	private WeiboItemInfor retweeted;
	/**
	 * A separate string, set on its own and not derived from retweeted.
	 */
	private String retweetInfo;

	public Date getCreatedAt() { return createdAt; }
	/**
	 * Keeps the caller's Date object itself; changing that object later changes this item's time.
	 */
	public void setCreatedAt(Date createdAt) { this.createdAt = createdAt; }
	public String getCommentsCount() { return commentsCount; }
	public void setCommentsCount(String commentsCount) { this.commentsCount = commentsCount; }
	public String getRepostsCount() { return repostsCount; }
	public void setRepostsCount(String repostsCount) { this.repostsCount = repostsCount; }
	public String getProfileImageUrl() { return profileImageUrl; }
	public void setProfileImageUrl(String url) { this.profileImageUrl = url; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public String getMiddlePic() { return middlePic; }
	public void setMiddlePic(String middlePic) { this.middlePic = middlePic; }
	public String getThumbnailPic() { return thumbnailPic; }
	public void setThumbnailPic(String thumbnailPic) { this.thumbnailPic = thumbnailPic; }
	public String getOriginalPic() { return originalPic; }
	public void setOriginalPic(String originalPic) { this.originalPic = originalPic; }
	public WeiboItemInfor getRetweetedStatus() { return retweeted; }
	public void setRetweeted(WeiboItemInfor retweeted) { this.retweeted = retweeted; }
	public String getRetweetInfo() { return retweetInfo; }
	public void setRetweetInfo(String retweetInfo) { this.retweetInfo = retweetInfo; }

	public String getImageUrl() { return thumbnailPic; }
	public String getLargeImageUrl() { return originalPic; }
	public String getUserImageUrl() { return profileImageUrl; }
	public WeiboItemInfor getRetweeted() { return retweeted; }
	public String getForwardCount() { return repostsCount; }
	public String getCommentCount() { return commentsCount; }
	/**
	 * Depends only on retweeted; retweetInfo alone does not make it true.
	 */
	public boolean isRetweet() { return retweeted != null; }
}
