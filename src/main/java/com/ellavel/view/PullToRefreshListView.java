/*
 * A ListView with a header that the user drags down from the top to request a refresh. initView
 * inflates and measures the header, then hides it with a negative top padding equal to its height.
 * onTouchEvent halves the vertical drag from startY and moves the state field among four states,
 * calling updateHeader after each change to set the arrow, progress bar, labels, padding and slide
 * animation. Releasing in STATE_PULLTOUPDATE enters STATE_REFRESHING and calls the listener. The
 * owner must then call onRefreshComplete to return to STATE_DONE and collapse the header.
 */
package com.ellavel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.utils.cache.PrefsStore;
import com.seltaro.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshListView extends ListView {
	private LinearLayout headerView;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;
	public OnRefreshListener refreshListener;
	/**
	 * Measured header height: it is used both as the hiding padding and as the threshold compared
	 * against the halved drag distance.
	 */
	private int headerHeight;
	private int headerWidth;
	/**
	 * Y of the touch where tracking began; it is recorded only while the first row is visible.
	 */
	private int startY;
	/**
	 * Keeps startY fixed for the rest of a gesture; it is cleared on ACTION_UP.
	 */
	private boolean touchStarted;
	private int headerOffset;
	private int state = STATE_DONE;
	private LayoutInflater inflater;
	/**
	 * Header fully exposed (halved drag >= headerHeight); releasing here starts a refresh.
	 */
	private static final int STATE_PULLTOUPDATE = 0;
	/**
	 * Header only partly exposed; releasing here collapses it without refreshing.
	 */
	private static final int STATE_PULLTORELEASE = 1;
	/**
	 * While refreshing, moves and releases change nothing until onRefreshComplete.
	 */
	private static final int STATE_REFRESHING = 2;
	/**
	 * Idle with the header hidden; this is the initial state.
	 */
	private static final int STATE_DONE = 3;
	/**
	 * Set when the arrow has flipped on full exposure, so dropping back to a partial pull plays
	 * the reverse flip exactly once.
	 */
	private boolean bounceBack;
	private TranslateAnimation slideAnimation;
	Handler handler = new Handler();

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.head, null);
		arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		 arrowImageView.setMinimumWidth(50);
		 arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

		// The header is not attached yet, so it must be measured explicitly before
		// getMeasuredHeight gives a usable value.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		// A negative top padding equal to the full height pushes the header out of view; the move
		// handling later shrinks it to reveal the header.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		addHeaderView(headerView);

		// The arrow turns 0 to -180 degrees about its center, and the reverse animation undoes it;
		// setFillAfter keeps the final angle after the 250 ms run.
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);
	}

	/**
	 * Measures a view that has not been laid out. A parent spec of 0 sets no parent limit on the
	 * width, a positive layout height is used exactly, and otherwise the view takes its natural
	 * height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// Views without layout params are measured as fill-parent width and wrap-content height.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Applies the current state to the header, so callers must set state first. The two
	 * refresh-related states also reset the header padding and slide the whole list with a 300 ms
	 * TranslateAnimation.
	 */
	private void updateHeader() {
		switch (state) {
		case STATE_PULLTOUPDATE:// 松开刷新状态
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(flipAnimation);

			tipsTextView.setText(getResources().getString(R.string.pull_to_refresh_release_label));
			break;
		case STATE_PULLTORELEASE:// 下拉刷新状态
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			if (bounceBack) {
				bounceBack = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(reverseFlipAnimation);
				tipsTextView.setText(getResources().getString(R.string.pull_to_refresh_tap_label));
			} else {
				tipsTextView.setText(getResources().getString(R.string.pull_to_refresh_tap_label));
			}
			Log.v("abc", "当前状态，下拉刷新");
			break;
		case STATE_REFRESHING:// 正在刷新中
			// The header's height includes its padding, so this is the overshoot past full
			// exposure as a fraction of the list. For example, a 60 px header at 100 px in an 800
			// px list gives 40/800 = 0.05, and the list starts 40 px low and slides up.
			float pullRatio = (float) (headerView.getHeight() - headerHeight) / this.getHeight();// 计算高度比例
			headerView.setPadding(0, 0, 0, 0);// 设置顶部padding为0
			slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, pullRatio, TranslateAnimation.RELATIVE_TO_SELF, 0);
			slideAnimation.setDuration(300);
			slideAnimation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}
			});
			setAnimation(slideAnimation);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText(getResources().getString(R.string.pull_to_refresh_refreshing_label));
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		case STATE_DONE:// done刷新状态
			// h is the header's visible height. For example, with headerHeight 60 and padding -35,
			// h is 25, so an 800 px list starts 25/800 of its height lower and slides into place.
			// Any larger h uses the full 60/800.
			int h = headerView.getHeight();
			headerView.setPadding(0, headerHeight * (-1), 0, 0);
			float scaleY;
			if (h <= headerHeight) {// 下拉后还没有头部没有完全拉出来时
				scaleY = (float) h / this.getHeight();
			} else {// 重置
				scaleY = (float) headerHeight / this.getHeight();
			}

			slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, scaleY, TranslateAnimation.RELATIVE_TO_SELF, 0);
			slideAnimation.setDuration(300);
			slideAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});
			setAnimation(slideAnimation);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			tipsTextView.setText(getResources().getString(R.string.pull_to_refresh_tap_label));

			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Does nothing when no listener is set.
	 */
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * In the shown code, this is the only way out of STATE_REFRESHING. It stores the current time
	 * under pull_update_time before collapsing the header.
	 */
	public void onRefreshComplete() {
		state = STATE_DONE;
		PrefsStore.putString("pull_update_time", new Date().toLocaleString());
		updateHeader();
	}

	/**
	 * The pull distance is (curY - startY) / 2, so the finger must travel twice the header height.
	 * For example, with headerHeight 60, a 90 px drag gives 45 (partial) and 130 px gives 65
	 * (full).
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Tracking starts only when the list is scrolled to its first row.
			if (getFirstVisiblePosition() == 0 && !touchStarted) {
				startY = (int) ev.getY();
				touchStarted = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state != STATE_REFRESHING) {
				// The second check below sees the updated state, so one release makes at most one
				// transition.
				if (state == STATE_PULLTORELEASE) {
					state = STATE_DONE;
					updateHeader();
					Log.v("abc", "由下拉刷新状态，到done状态");
				}
				if (state == STATE_PULLTOUPDATE) {
					state = STATE_REFRESHING;
					updateHeader();
					notifyRefresh();
					// The last-updated label is set at release time, not when the refresh
					// completes.
					lastUpdatedTextView.setText(getResources().getString(R.string.pull_to_refresh_update) + new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date()));
					Log.v("abc", "由松开刷新状态，到done状态==");
					Log.v("abc", "由松开刷新状态，到done状态");
				}

			}
			// Resetting here lets the next gesture record a fresh startY.
			touchStarted = false;
			bounceBack = false;
			break;
		case MotionEvent.ACTION_MOVE:
			final int curY = (int) ev.getY();
			// If the press began while the list was not at the top, the start point is taken from
			// the first move after it reaches the top.
			if (!touchStarted && getFirstVisiblePosition() == 0) {
				Log.v("abc", "在move时候记录下位置");
				touchStarted = true;
				startY = curY;
			}
			if (state != STATE_REFRESHING) {
				if (touchStarted) {
					if (state == STATE_PULLTOUPDATE) {
						// With headerHeight 60, a halved drag between 1 and 59 drops back to a
						// partial pull, and 0 or less ends the pull.
						if (((curY - startY) / 2 < headerHeight) && ((curY - startY) / 2 > 0)) {
							state = STATE_PULLTORELEASE;
							updateHeader();
							Log.v("abc", "由松开刷新状态转变到下拉刷新状态");
						} else if ((curY - startY) / 2 <= 0) {
							state = STATE_DONE;
							updateHeader();
							Log.v("abc", "由松开刷新状态转变到done状态");
						}
					}
					// These checks run in sequence on the updated state, so a single move can pass
					// through more than one transition before the padding is set.
					if (state == STATE_PULLTORELEASE) {
						if ((curY - startY) / 2 >= headerHeight) {
							state = STATE_PULLTOUPDATE;
							bounceBack = true;
							updateHeader();
							Log.v("abc", "由done或者下拉刷新状态转变到松开刷新");
						} else if (curY - startY <= 0) {
							state = STATE_DONE;
							updateHeader();
							Log.v("abc", "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					// Any halved drag of at least 1 (a raw drag of 2 px or more) starts a pull
					// from idle.
					if (state == STATE_DONE) {
						if ((curY - startY) / 2 > 0) {
							state = STATE_PULLTORELEASE;
							updateHeader();
						}
					}
					// For example, with headerHeight 60 and a 90 px drag, the padding becomes -60
					// + 45 = -15, so 45 px of header is visible.
					if (state == STATE_PULLTORELEASE) {
						// 头部随下拉距离逐渐露出
						headerView.setPadding(0, -1 * headerHeight + (curY - startY) / 2, 0, 0);
						headerView.invalidate();
					}
					// For example, a 160 px drag gives a padding of 80 - 60 = 20 past full
					// exposure, and headerOffset stores the same value.
					if (state == STATE_PULLTOUPDATE) {
						// 头部已完全露出，记录超出部分的偏移
						headerView.setPadding(0, (curY - startY) / 2 - headerHeight, 0, 0);
						headerOffset = (curY - startY) / 2 - headerHeight;
						headerView.invalidate();
					}
				}
			}
			break;
		}
		// The event is always passed on, so normal list scrolling keeps working during a pull.
		return super.onTouchEvent(ev);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

}
