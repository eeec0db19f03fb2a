/*
 * Shows the comment list for one article, whose id arrives in the Intent extra "id" that
 * ArticleActivity fills with the article nid. onCreate binds the back and submit buttons to one
 * shared click listener and gives the input field a touch listener. Only when the id is not empty
 * does it add a CommentFragment for that id to the content container, in a single transaction. The
 * fragment reports its data to CommentCountListener through the DataCallback it is given.
 */
package com.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.cache.CacheDb;
import com.seltaro.R;
import com.seltaro.fragment.CommentFragment;
import com.seltaro.fragment.DataCallback;

/**
 * 评论列表
 *
 */
public class ArticleCommentActivity extends FragmentActivity {

	/*
	 * 变量部分
	 */

	private CommentFragment commentFragment;//评论列表

	/**
	 * Set only in onCreate, where it becomes the comment fragment.
	 */
	private Fragment currentFragment;//当前Fragment实例

	private FragmentManager fragmentManager;//fragment管理

	private FragmentTransaction fragmentTransaction;//Fragment 事务

	String articleId;//文章id

	private ImageView backButton;//返回按钮

	private ImageView submitButton;//提交按钮

	EditText commentInput;//处理用户输入，例如文本类型的输入。

	CacheDb cacheManager;

	InputMethodManager inputMethodManager;

	
	
	ImageView commentLabel;

	/**
	 * 监听事件
	 */
	private DataCallback dataListener = new CommentCountListener(this);

	/**
	 * This single listener instance serves both the back button and the submit button.
	 */
	private View.OnClickListener clickListener = new CommentActionListener(this);

	 Handler messageHandler=new CommentHandler(this);

	 TextView totalCommentText;

	 /**
	  * 组件初始化入口
	  * @param savedInstanceState
	  */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//调用父类的onCreate
		super.onCreate(savedInstanceState);
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置布局
		setContentView(R.layout.activity_article_comment);
		//获取携带过来的值 aid 加载对应的 评论列表
		articleId = getIntent().getStringExtra("id");
		//获取FragmentManager对象
		fragmentManager = this.getSupportFragmentManager();
		//打开一个事务
		fragmentTransaction = fragmentManager.beginTransaction();
		//获取界面返回按钮
		backButton = (ImageView) findViewById(R.id.comment_back);
		//提交按钮
        submitButton = (ImageView) findViewById(R.id.comment_input_submit);
		//输入框旁的标签
		commentLabel = (ImageView) findViewById(R.id.comment_input_label);
		
		commentInput = (EditText) findViewById(R.id.comment_content); // 输入框

		totalCommentText = (TextView) findViewById(R.id.article_comment_total);
        //设置这个返回按钮的监听事件
		backButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		//给输入框绑定 手势监听事件
		commentInput.setOnTouchListener(new CommentTouchListener(this));
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);//输入管理 管理键盘
		//获取dbmanager
		cacheManager = CacheDb.getInstance();
		//创建commentfragment
		if (!TextUtils.isEmpty(articleId)) {
			//当前fragment不为空时先交给事务处理
			if (currentFragment != null)
				fragmentTransaction.remove(currentFragment);
            //评论fragment为空时创建一个新的评论fragment
			if (commentFragment == null) {
				//绑定 对应的评论列表
				commentFragment = CommentFragment.newInstance(articleId);
				//设置评论列表监听事件
				commentFragment.setListener(dataListener);
			}
            //此时将这个评论fragment 记录成当前的fragment
			currentFragment = commentFragment;
			//把当前的fragment 放到id为content的容器中
			fragmentTransaction.add(R.id.content, currentFragment);
			// Commit happens only inside this branch, so with an empty id no fragment is added. On
			// a fresh instance both fragment fields start null, so the remove step is skipped and
			// a new fragment for articleId is added.
			fragmentTransaction.commit();
		}

	}
}
