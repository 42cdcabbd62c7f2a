/*
 * Builds the comment screen from the fields that getBundleData fills. no, the number of the
 * dynamic, drives every request, and zero disables sending and loading. The answers to the three
 * MxHttpClient requests reach the two listeners made in initHttpListener. A successful post
 * triggers a reload of page 1, which replaces the list, and a successful delete returns to the
 * opener. commentAdded lets Back tell the opener to refresh.
 */
package com.mx.alrevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpCommentListener;
import com.example.httpinterface.OnHttpDynamicsListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.comment.AttributeComment;
import com.example.remotedata.comment.MxComment;
import com.example.remotedata.dynamics.MxDynamics;

/**
 * 评论详情: a dynamic (BaseApp.localDynamic) with all its comments, where the user comments on
 * it and, from his own show (BUNDLE_SHOW_DYNAMIC_DEL), deletes it. Back returns to BUNDLE_CLASS
 * with ACTION_DYNAIMC_COMMENT_ADD when a comment was added, and a deletion with
 * ACTION_DYNAIMC_DEL.
 */
public class CommentDetailActivity extends BaseActivity {
	/** The number of what is commented on, and its text. */
	protected int no;
	protected String content;
	/**
	 * The layout that onCreate inflates; CommentVideoDetailActivity sets its own in getBundleData.
	 */
	protected int layoutRes = R.layout.layout_comment_detail;
	private boolean canDelete;
	/**
	 * Set once a post succeeds and never cleared, so back() reports the addition however many
	 * comments were posted.
	 */
	private boolean commentAdded;
	private EditText mEditComment;
	private ArrayAdapter<AttributeComment> mAdapter;
	private OnHttpCommentListener mOnHttpCommentListener;
	private OnHttpDynamicsListener mOnHttpDynamicsListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		((TextView) findViewById(R.id.txtSubjectConent)).setText(content);
		mEditComment = (EditText) findViewById(R.id.layout_comment_detail_edit);
		// Resource 0 is never inflated: getView is overridden and inflates item_comment_item
		// itself, reusing convertView when the list recycles a row.
		mAdapter = new ArrayAdapter<AttributeComment>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_item, parent, false);
				}
				AttributeComment comment = getItem(position);
				MxImageUtil.getImage(comment.getUser().getAvatar(), (ImageView) convertView.findViewById(R.id.imgIconView));
				((TextView) convertView.findViewById(R.id.txtUsername)).setText(comment.getUser().getName());
				((TextView) convertView.findViewById(R.id.txt_msg)).setText(comment.getContent());
				return convertView;
			}
		};
		((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
		findViewById(R.id.btnTopLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.layout_comment_detail_btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order, a missing dynamic first, then the trimmed text: "  hi " is
				// sent as "hi", while "   " is rejected with error_no_comment.
				if (no == 0) {
					showHttpToast(R.string.error_no_current_dynamic_cannot_comment);
				} else if (mEditComment.getText().toString().trim().length() == 0) {
					showHttpToast(R.string.error_no_comment);
				} else {
					setLoadingDialog(R.string.tip_sending);
					MxHttpClient.httpCommentPublic(String.valueOf(no), mEditComment.getText().toString().trim(), BaseApp.loginToken);
				}
			}
		});
		View delete = findViewById(R.id.btnDelete);
		delete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLoadingDialog(R.string.tip_deleting);
				MxHttpClient.httpDynamicDelete(String.valueOf(no), BaseApp.loginToken);
			}
		});
		if (no != 0) {
			setLoadingDialog(R.string.tip_getInfoList);
			MxHttpClient.httpCommentDynamicsList(String.valueOf(no), "1", BaseApp.loginToken);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void getBundleData() {
		super.getBundleData();
		intent = getIntent();
		lastClass = (Class<? extends Activity>) intent.getSerializableExtra(BUNDLE_CLASS);
		canDelete = intent.getBooleanExtra(BUNDLE_SHOW_DYNAMIC_DEL, false);
		// Without a shared dynamic, no keeps its default 0 and content stays null, so onCreate
		// blocks sending and skips the list request.
		if (BaseApp.localDynamic != null) {
			no = BaseApp.localDynamic.getNo();
			content = BaseApp.localDynamic.getContent();
		}
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		// Installs the listeners that initHttpListener creates, so that method must have run
		// first.
		MxHttpClient.setOnHttpCommentListener(mOnHttpCommentListener);
		MxHttpClient.setOnHttpDynamicsListener(mOnHttpDynamicsListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpCommentListener = new OnHttpCommentListener() {
			@Override
			public void onCommentPublic(HttpResult hr, BaseCode baseCode) {
				// On success the loading dialog stays up, and the reload below stops it when the
				// list answers. The cleared field makes a second tap fail the empty check instead
				// of resending.
				if (hr.getSuccess() && baseCode.getMessage() == null) {
					commentAdded = true;
					mEditComment.setText("");
					MxHttpClient.httpCommentDynamicsList(String.valueOf(no), "1", BaseApp.loginToken);
					return;
				}
				stoploadingDialog();
				// A server message is shown when the request went through; otherwise the network
				// error is shown.
				showHttpToast(hr.getSuccess() ? baseCode.getMessage() : getString(R.string.error_net));
			}

			@Override
			public void onCommentDynamicsList(HttpResult hr, MxComment mxComment) {
				stoploadingDialog();
				if (!hr.getSuccess()) {
					showHttpToast(R.string.error_net);
				} else if (mxComment.getMessage() != null) {
					showHttpToast(mxComment.getMessage());
				} else if (mxComment.getComments() != null) {
					// Page 1 replaces the whole list, so reloading after a post does not repeat
					// rows; a null list leaves the rows as they were.
					mAdapter.clear();
					mAdapter.addAll(mxComment.getComments());
				}
			}
		};
		mOnHttpDynamicsListener = new OnHttpDynamicsListener() {
			@Override
			public void onDynamicsDel(HttpResult hr, BaseCode baseCode) {
				stoploadingDialog();
				if (!hr.getSuccess()) {
					showHttpToast(R.string.error_net);
				} else if (baseCode.getMessage() != null) {
					showHttpToast(baseCode.getMessage());
				} else {
					// Deletion is reported even if a comment was also added, since returnTo sends
					// only this one action.
					returnTo(ACTION_DYNAIMC_DEL);
				}
			}

			@Override
			public void onDynamicsListGet(HttpResult hr, MxDynamics mxDynamics) {
			}

			@Override
			public void onDynamicsNewGet(HttpResult hr, MxDynamics mxDynamics) {
			}

			@Override
			public void onDynamicsNewPublic(HttpResult hr, BaseCode baseCode) {
			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through back() and is consumed, so the opener still hears of an added comment.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		if (commentAdded) {
			returnTo(ACTION_DYNAIMC_COMMENT_ADD);
		} else {
			finish();
		}
	}

	/** Goes back to the screen that opened this one, telling it what changed. */
	private void returnTo(String action) {
		// Without an opener the action is dropped and the screen just closes. CLEAR_TOP brings an
		// existing lastClass screen in the task back to the top, closing those above it.
		if (lastClass != null) {
			Intent i = new Intent(this, lastClass);
			i.setAction(action);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		finish();
	}
}
