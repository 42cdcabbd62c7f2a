/*
 * Shows one fitness group's profile and changes its controls for the group owner, a joined member
 * or an outsider. onCreate binds the views, then initData loads the chat group on a background
 * thread, collects its member ids and sends two HTTP requests, a user search by those ids and the
 * group album fetch. Their listeners store results in mGroupMemberArray and in shared BaseApp
 * fields, then call freshViewContent to redraw. In this file the roles in BaseApp.isGroupMaster
 * and BaseApp.isJoinGroup are reset in onCreate and set only by the member search answer. The
 * loading dialog closes after both answers, or after the first when isSingleHttp is set.
 * onNewIntent reloads parts of the screen after an edit, and popup menus send reports or leave the
 * group.
 */
package com.mx.alrevo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpGroupGalaryListener;
import com.example.httpinterface.OnHttpReportListener;
import com.example.httpinterface.OnHttpSearchListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.groupgalary.MxGroupGalary;
import com.example.remotedata.photos.AttributePhotos;
import com.example.remotedata.search.MxSearch;
import com.example.remotedata.user.AttributeProfile;
import com.mx.rallazo.GralleryAdapter;
import com.mx.rallazo.PhotoWallAdapter;
import com.mx.dordaRo.LocalGroupMember;
import com.mx.dordaRo.LocalImage;
import com.mx.view.CircleImageView;
import com.mx.view.PhotoGridView;

import java.util.ArrayList;

public class TabFoundMxNoAddGroupActivty extends BaseActivity
{
	/**
	 * The one popup used by both the "more" menu and the report menu. It is created on first use,
	 * then reused with its content view replaced on each show.
	 */
	private PopupWindow window = null;
	/**
	 * Five avatar slots for the first members. freshViewContent resets every slot to the add
	 * drawable, then fills as many slots as there are members, at most five.
	 */
	private CircleImageView[] imgMemberView = new CircleImageView[5];

	/**
	 * Users returned by the last member search, with the owner moved to index 0 when found. Its
	 * size is what the member count shows.
	 */
	public ArrayList<AttributeProfile> mGroupMemberArray = new ArrayList<AttributeProfile>();

	/**
	 * Replaced with a new adapter on every photo wall refresh.
	 */
	private PhotoWallAdapter mAdapter;

	// 基本信息

	/** 标题返回按钮 */
	private ImageView mlayout_tab_found_mx_no_add_group_title_img_back;
	/** 标题标题 */
	private TextView layout_tab_found_mx_no_add_group_txt_tietleView;
	/** 标题编号 */
	private TextView layout_tab_found_mx_no_add_group_txt_numberView;
	/** 标题右上角举报按钮 */
	private TextView mlayout_tab_found_mx_no_add_group_title_txt_report;
	/** 标题VIP图标 */
	private ImageView layout_tab_found_mx_no_add_group_img_VIPView;
	/** 标题证书图标 */
	private ImageView layout_tab_found_mx_no_add_group_img_certificateView;
	/** 标题标志图标 */
	private ImageView layout_tab_found_mx_no_add_group_img_markView;

	/** 成员 ：图片1 */
	private ImageView mlayout_tab_found_mx_no_add_group_members_img_the_picture;
	/** 成员 ：进入群聊按钮 */
	private RelativeLayout mgroup_btn_rel_one;
	/** 成员 ：查看成员按钮 */
	private RelativeLayout mgroup_btn_rel_two;
	/** 仅群主可见的布局 */
	private LinearLayout mlayout_tab_found_mx_no_add_group_lin;
	/** 成员 ：进入成员列表按钮 */
	private ImageView mlayout_tab_found_mx_no_add_group_name_img_go;
	/** 成员 ：成员数量 */
	TextView layout_tab_found_mx_no_add_group_name_txt_numberView;
	/** 成员:成员总览布局 */
	private RelativeLayout mlayout_tab_found_mx_no_add_group_members_rel;
	/** 申请加入群组按钮布局 */
	private RelativeLayout mlayout_tab_found_mx_add_group_btn;

	/** 进入群聊按钮 */
	private RelativeLayout mlayout_tab_found_mx_add_group_rel_dialog;

	/** 顶顶部 ：“编辑”按钮 */
	private TextView mlayout_tab_found_mx_main_view_title_txt_edit;

	/** 顶部：“更多”按钮 */
	private TextView mlayout_tab_found_mx_add_group_title_txt_more;
	/** 弹出菜单时显示的遮罩 */
	private ImageView mimageview_tab_found_mx_no_add_group;

	/** 福身项目 布局 */
	private RelativeLayout mlayout_tab_found_mx_no_add_group_interest_in_fitness_rel;
	/** 福身项目 简介 */
	TextView layout_tab_found_mx_no_add_group_fitness_information_details_txt_introductionView;
	/** 福身项目 gallery */
	Gallery mGallery;
	/**
	 * Interest strings for the gallery. This same list object is handed to GralleryAdapter in
	 * init, and freshViewContent clears and refills it before calling freshData.
	 */
	private ArrayList<String> array = new ArrayList<String>();
	GralleryAdapter gralleryAdapter;

	String TAG = "TabFoundMxNoAddGroupActivty";
	// 相片墙
	/** 相片墙 */
	private PhotoGridView mPhotoWall;
	/**
	 * LocalImage copies of the group photos, in the same order as the thumbnails on the wall, so a
	 * tapped wall position indexes straight into this list for the big-image view.
	 */
	private ArrayList<LocalImage> imageArray = new ArrayList<LocalImage>();
	// 服务器
	OnHttpGroupGalaryListener mOnHttpGroupGalaryListener;
	/**
	 * Built in initHttpListener. setHttpListener passes these fields to MxHttpClient as they are
	 * when it runs, so a field still null at that moment registers nothing useful.
	 */
	OnHttpSearchListener mOnHttpSearchListener;
	OnHttpReportListener mOnHttpReportListener;
	// 对话框标识
	boolean isSingleHttp;
	// 服务器请求标识
	boolean finishGetSearch;
	/**
	 * Together with finishGetSearch, records which of the two parallel answers has arrived.
	 * dismissLoadingDialog clears both when it closes the dialog.
	 */
	boolean finishGetGroupGalary;
	// 存放群组好友用户
	String[] mxids;
	/**
	 * Static handle to the live screen, set in init and cleared in onDestroy.
	 */
	public static TabFoundMxNoAddGroupActivty instance;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// init must bind the views before freshViewContent and onClick use them. initData only
		// starts a background fetch; the roles of the group before are not this group's.
		setContentView(R.layout.layout_tab_found_mx_no_add_group);
		BaseApp.isGroupMaster = BaseApp.isJoinGroup = false;
		// init also sets instance and makes a fresh shared intent. After it, the first redraw uses
		// only data already held in BaseApp with both roles false, so the outsider controls
		// (report and join) show until the member search answers.
		init();
		// 获取群组信息
		initData();
		// 更新UI
		freshViewContent();
		// 点击事件
		onClick();
	}

	@Override
	protected void getBundleData()
	{
		super.getBundleData();
		intent = getIntent();
		// The activity that opened this screen, read from the extras. It is forwarded to the edit
		// screen and is the target activity after leaving the group.
		this.lastClass = (Class<? extends Activity>) intent.getSerializableExtra(BUNDLE_CLASS);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		String action = intent.getAction();
		// "ACTION_EDIT_GROUP_PHOTO" reloads only the gallery. The info actions fetch the group
		// again and redraw, without a new member search; with the photos, the gallery after it.
		if (action != null)
		{
			if (action.equals(ACTION_EDIT_GROUP_PHOTO))
			{
				// No member search runs on this path, so the album answer alone must close the
				// dialog.
				isSingleHttp = true;
				setLoadingDialog(R.string.tip_getInfo);
				MxHttpClient.httpGroupGalaryGet(BaseApp.localGroupMember.getGroupMxId(), BaseApp.loginToken);
			} else if (action.equals(ACTION_EDIT_GROUP_INFO) || action.equals(ACTION_EDIT_GROUP_PHOTO_AND_INFO))
			{
				setLoadingDialog(R.string.tip_getInfo);
				// initEMChatGroup is a blocking server call, so it runs off the UI thread, and its
				// result is applied back through runOnUiThread.
				new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						// On success BaseApp.localGroupMember is a new object. The redraw uses it,
						// but mGroupMemberArray keeps the users found by the earlier search.
						if (initEMChatGroup())
						{
							runOnUiThread(new Runnable()
							{

								@Override
								public void run()
								{
									freshViewContent();
									if (action.equals(ACTION_EDIT_GROUP_PHOTO_AND_INFO))
									{
										// The album changed too: the dialog closes on its answer.
										isSingleHttp = true;
										MxHttpClient.httpGroupGalaryGet(BaseApp.localGroupMember.getGroupMxId(), BaseApp.loginToken);
									} else
									{
										stoploadingDialog();
									}
								}
							});
						} else
						{
							runOnUiThread(new Runnable()
							{

								@Override
								public void run()
								{
									stoploadingDialog();
									showHttpToast(R.string.the_current_group_has_not);
									// The group could not be loaded from the chat server, so the
									// screen closes.
									finish();
								}
							});
						}
					}
				}).start();
			} else if (action.equals(ACTION_EDIT_GROUP_INFO))
			{
				initData();
			}

		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Back from another screen, such as the login: the listeners follow the login state.
		onClick();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cleared so that code using instance no longer reaches a destroyed screen.
		instance = null;
	}

	/** 从服务器获取环信群组信息 */
	private boolean initEMChatGroup()
	{
		// Fetches the chat group by the easemob id of BaseApp.localGroupAndRecommend and rebuilds
		// BaseApp.localGroupMember from both objects. On EaseMobException localGroupMember keeps
		// its old value and false is returned. It blocks, so both callers run it on a worker
		// thread.
		boolean isSuccess = false;
		try
		{
			EMGroup emChatGroup = EMGroupManager.getInstance().getGroupFromServer(String.valueOf(BaseApp.localGroupAndRecommend.getEasemobId()));
			BaseApp.localGroupMember = LocalGroupMember.initLocalGroupMember(emChatGroup, BaseApp.localGroupAndRecommend);

			isSuccess = true;
		} catch (EaseMobException e)
		{
			e.printStackTrace();
		}
		return isSuccess;
	}

	@Override
	protected void setHttpListener()
	{
		super.setHttpListener();
		// Points MxHttpClient's callbacks at this screen's three listeners.
		MxHttpClient.setOnHttpSearchListener(mOnHttpSearchListener);
		MxHttpClient.setOnHttpReportListener(mOnHttpReportListener);
		MxHttpClient.setOnHttpGroupGalaryListener(mOnHttpGroupGalaryListener);
	}

	@Override
	protected void initHttpListener()
	{
		super.initHttpListener();
		mOnHttpGroupGalaryListener = new OnHttpGroupGalaryListener()
		{

			@Override
			public void onGroupGalaryGet(HttpClient.HttpResult hr, MxGroupGalary mgg)
			{
				// The flag is set before dismissLoadingDialog so the pair check counts this
				// answer. The dialog can therefore close even when the answer is a failure.
				finishGetGroupGalary = true;
				dismissLoadingDialog();
				if (hr.getSuccess())
				{
					// A null message means success here. Photos are stored and redrawn only when
					// data and its photo list are both present; otherwise the screen stays as it
					// was.
					if (mgg.getMessage() == null)
					{
						if (mgg.getData() != null && mgg.getData().getAttributePhotos() != null)
						{
							BaseApp.localGroupMember.setPhotoArray(mgg.getData().getAttributePhotos());
							freshViewContent();
						}
					} else
					{
						showHttpToast(R.string.error_net);
					}
				} else
				{
					showHttpToast(R.string.error_net);
				}
			}

			// Album add and delete answers are ignored on this screen.
			@Override
			public void onGroupGalaryDel(HttpClient.HttpResult hr, BaseCode bc)
			{

			}

			@Override
			public void onGroupGalaryAdd(HttpClient.HttpResult hr, BaseCode bc)
			{

			}
		};
		mOnHttpSearchListener = new OnHttpSearchListener()
		{

			// Of the search answers, only onSearchMxid is handled.
			@Override
			public void onSearchServicesCoach(HttpClient.HttpResult hr, MxSearch ms)
			{

			}

			@Override
			public void onSearchMxidOrName(HttpClient.HttpResult hr, MxSearch ms)
			{
			}

			// 群组好友
			@Override
			public void onSearchMxid(HttpClient.HttpResult hr, MxSearch ms)
			{
				// Same pairing as the album answer: mark this request done, then let
				// dismissLoadingDialog decide whether the dialog closes.
				finishGetSearch = true;
				dismissLoadingDialog();
				if (hr.getSuccess())
				{
					if (ms.getMessage() == null && ms.getUsers() != null)
					{
						// The list is replaced wholly, so a repeat search never duplicates users.
						mGroupMemberArray.clear();
						mGroupMemberArray.addAll(ms.getUsers());
						// 将群主放第一位！
						if (mGroupMemberArray.size() > 0)
						{
							// The owner is found by comparing each returned user's mxid with
							// localGroupMember's owner, then moved to the front. Example: users
							// [A, B, O] with owner O becomes [O, A, B]. If the owner is not among
							// the results, the order stays as returned.
							AttributeProfile owner = null;
							for (AttributeProfile ap : ms.getUsers())
							{
								if (ap.getMxid() == BaseApp.localGroupMember.getOwner().getMxid())
								{
									owner = ap;
									break;
								}
							}
							if (owner != null)
							{
								for (AttributeProfile ap : mGroupMemberArray)
								{
									if (ap.getMxid() == owner.getMxid())
									{
										mGroupMemberArray.remove(ap);
										break;
									}
								}
								mGroupMemberArray.add(0, owner);
							}
						}
						// Roles are recomputed from scratch. Owner means localGroupAndRecommend's
						// owner has the logged-in user's mxid. Member means localGroupMember's
						// member list holds that mxid as a string. Logged out leaves both false.
						BaseApp.isGroupMaster = false;
						BaseApp.isJoinGroup = false;
						if (BaseApp.isLogin)
						{
							if (BaseApp.localGroupAndRecommend.getOwner().getMxid() == BaseApp.localUser.getMxid())
							{
								System.out.println("localUser" + BaseApp.localUser);
								BaseApp.isGroupMaster = true;
							} else if (BaseApp.localGroupMember != null)
							{
								if (BaseApp.localGroupMember.getMembers().contains(String.valueOf(BaseApp.localUser.getMxid())))
								{
									BaseApp.isJoinGroup = true;
								}
							}
						} else
						{
							BaseApp.isJoinGroup = false;
						}
						freshViewContent();
					} else
					{
						// A server message, or a null user list, reaches this branch, and the
						// message is shown as is.
						showHttpToast(ms.getMessage());
					}
				} else
				{
					showHttpToast(R.string.error_net);
				}
			}
		};

		mOnHttpReportListener = new OnHttpReportListener()
		{
			@Override
			public void onReport(HttpClient.HttpResult hr, BaseCode bc)
			{
				// On success the dialog closes and a toast confirms. Otherwise a toast shows the
				// server message or a network error.
				if (hr.getSuccess())
				{
					if (bc.getMessage() == null)
					{
						stoploadingDialog();
						Toast.makeText(context, R.string.report_success, Toast.LENGTH_SHORT).show();
					} else
					{
						showHttpToast(bc.getMessage());
					}
				} else
				{
					showHttpToast(R.string.error_net);
				}
			}
		};
	}

	private void dismissLoadingDialog()
	{
		// In single mode the first answer closes the dialog. In paired mode it waits for both.
		// Example: the search answers first (search true, album false), so the dialog stays; the
		// album answers next, so both flags are cleared and the dialog closes. isSingleHttp itself
		// is set by the callers, not here.
		if (isSingleHttp)
		{
			finishGetGroupGalary = false;
			finishGetSearch = false;
			stoploadingDialog();
		} else
		{
			if (finishGetSearch && finishGetGroupGalary)
			{
				finishGetSearch = false;
				finishGetGroupGalary = false;
				stoploadingDialog();
			}
		}
	}

	/** 初始化布局,为view 绑定id */
	private void init()
	{
		instance = this;
		// One Intent is reused by every click handler below. Each handler sets a class and extras
		// on it, so extras put by earlier clicks remain on it.
		intent = new Intent();

		// 初始化gallery
		mGallery = (Gallery) findViewById(R.id.layout_tab_mine_personal_data_interest_in_fitness_gallery);
		// The adapter is given the same list that freshViewContent later refills.
		gralleryAdapter = new GralleryAdapter(this, array);
		mGallery.setAdapter(gralleryAdapter);
		mPhotoWall = (PhotoGridView) findViewById(R.id.photo_wall);
		// 成员布局
		imgMemberView[0] = (CircleImageView) findViewById(R.id.layout_tab_found_mx_no_add_group_name_img_the_picture1);
		imgMemberView[1] = (CircleImageView) findViewById(R.id.layout_tab_found_mx_main_view_name_img_add_the_picture2);
		imgMemberView[2] = (CircleImageView) findViewById(R.id.layout_tab_found_mx_main_view_name_img_add_the_picture3);
		imgMemberView[3] = (CircleImageView) findViewById(R.id.layout_tab_found_mx_main_view_name_img_add_the_picture4);
		imgMemberView[4] = (CircleImageView) findViewById(R.id.layout_tab_found_mx_main_view_name_img_add_the_picture5);

		layout_tab_found_mx_no_add_group_txt_tietleView = (TextView) findViewById(R.id.layout_tab_found_mx_no_add_group_txt_tietle);
		layout_tab_found_mx_no_add_group_txt_numberView = (TextView) findViewById(R.id.layout_tab_found_mx_no_add_group_txt_number);
		layout_tab_found_mx_no_add_group_img_VIPView = (ImageView) findViewById(R.id.layout_tab_found_mx_no_add_group_img_VIP);

		layout_tab_found_mx_no_add_group_img_certificateView = (ImageView) findViewById(R.id.layout_tab_found_mx_no_add_group_img_certificate);
		layout_tab_found_mx_no_add_group_img_markView = (ImageView) findViewById(R.id.layout_tab_found_mx_no_add_group_img_mark);
		layout_tab_found_mx_no_add_group_name_txt_numberView = (TextView) findViewById(R.id.layout_tab_found_mx_no_add_group_name_txt_number);
		layout_tab_found_mx_no_add_group_fitness_information_details_txt_introductionView = (TextView) findViewById(R.id.layout_tab_found_mx_no_add_group_fitness_information_details_txt_introduction);
		mlayout_tab_found_mx_no_add_group_title_img_back = (ImageView) findViewById(R.id.layout_tab_found_mx_no_add_group_title_img_back);
		mlayout_tab_found_mx_no_add_group_name_img_go = (ImageView) findViewById(R.id.layout_tab_found_mx_no_add_group_name_img_go);
		mlayout_tab_found_mx_main_view_title_txt_edit = (TextView) findViewById(R.id.layout_tab_found_mx_main_view_title_txt_edit);
		mlayout_tab_found_mx_add_group_title_txt_more = (TextView) findViewById(R.id.layout_tab_found_mx_add_group_title_txt_more);
		mgroup_btn_rel_one = (RelativeLayout) findViewById(R.id.group_btn_rel_one);
		mgroup_btn_rel_two = (RelativeLayout) findViewById(R.id.group_btn_rel_two);
		mlayout_tab_found_mx_no_add_group_interest_in_fitness_rel = (RelativeLayout) findViewById(R.id.layout_tab_found_mx_no_add_group_interest_in_fitness_rel);
		mlayout_tab_found_mx_add_group_rel_dialog = (RelativeLayout) findViewById(R.id.layout_tab_found_mx_add_group_rel_dialog);
		mimageview_tab_found_mx_no_add_group = (ImageView) findViewById(R.id.imageview_tab_found_mx_no_add_group);
		mlayout_tab_found_mx_add_group_btn = (RelativeLayout) findViewById(R.id.layout_tab_found_mx_add_group_btn);
		mlayout_tab_found_mx_no_add_group_title_txt_report = (TextView) findViewById(R.id.layout_tab_found_mx_no_add_group_title_txt_report);
		mlayout_tab_found_mx_no_add_group_lin = (LinearLayout) findViewById(R.id.layout_tab_found_mx_no_add_group_lin);
		mlayout_tab_found_mx_no_add_group_members_img_the_picture = (ImageView) findViewById(R.id.layout_tab_found_mx_no_add_group_members_img_the_picture);
		mlayout_tab_found_mx_no_add_group_members_rel = (RelativeLayout) findViewById(R.id.layout_tab_found_mx_no_add_group_members_rel);
	}

	// 加载相册
	private void freshPhotoWall(String[] url)
	{
		mAdapter = null;
		// The thumbnail URLs are the adapter's data, and the grid view is passed in as well.
		mAdapter = new PhotoWallAdapter(this, 0, url, mPhotoWall);
		mAdapter.setNotifyOnChange(true);
		mPhotoWall.setAdapter(mAdapter);
	}

	/** 获取环信群组信息，再请求成员资料和群组图片 */
	private void initData()
	{
		// The dialog opens before the thread starts. It is closed by stoploadingDialog on failure
		// or when there are no members, and otherwise by dismissLoadingDialog when the answers
		// come.
		setLoadingDialog(R.string.tip_getInfo);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				boolean isSuccess = initEMChatGroup();
				if (isSuccess)
				{
					// Reset so that a group with no members falls through to the branch that only
					// closes the dialog.
					mxids = null;
					if (BaseApp.localGroupMember != null)
					{
						// 先列出要请求的所有群组好友
						if (BaseApp.localGroupMember.getMembers() != null)
						{
							if (BaseApp.localGroupMember.getMembers().size() > 0)
							{
								// The member set is copied into an array for the search call.
								// Example: members {"12", "34"} become mxids ["12", "34"].
								mxids = new String[BaseApp.localGroupMember.getMembers().size()];
								int i = 0;
								for (String mem : BaseApp.localGroupMember.getMembers())
								{
									mxids[i] = mem;
									i++;
								}
							}
						}
					}
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (mxids != null)
							{
								// Paired mode. Both requests go out together and may answer in
								// either order.
								isSingleHttp = false;
								MxHttpClient.httpSearchByMxid(mxids, BaseApp.loginToken);
								MxHttpClient.httpGroupGalaryGet(BaseApp.localGroupMember.getGroupMxId(), BaseApp.loginToken);
							} else
							{
								// No members means no requests, so the screen keeps its first
								// draw.
								stoploadingDialog();
							}
						}
					});

				} else
				{
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							stoploadingDialog();
							showHttpToast(R.string.the_current_group_has_not);
							finish();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 更新UI，基本信息、成员、加号、编辑功能、群组图片、（服务器群组信息）
	 */
	private void freshViewContent()
	{
		// Three layouts. The owner gets edit and the owner-only block. A member gets "more" and
		// the enter-chat control. An outsider gets report and join. The member branch also hides
		// the first member picture and the interest block, and no branch in this method shows them
		// again.
		if (BaseApp.isGroupMaster)
		{
			mlayout_tab_found_mx_main_view_title_txt_edit.setVisibility(View.VISIBLE);
			mlayout_tab_found_mx_no_add_group_title_txt_report.setVisibility(View.GONE);
			mlayout_tab_found_mx_add_group_btn.setVisibility(View.GONE);
			mlayout_tab_found_mx_add_group_title_txt_more.setVisibility(View.GONE);
			mlayout_tab_found_mx_add_group_rel_dialog.setVisibility(View.GONE);
			mlayout_tab_found_mx_no_add_group_lin.setVisibility(View.VISIBLE);
		} else if (BaseApp.isJoinGroup)
		{
			mlayout_tab_found_mx_main_view_title_txt_edit.setVisibility(View.GONE);
			mlayout_tab_found_mx_no_add_group_title_txt_report.setVisibility(View.GONE);
			mlayout_tab_found_mx_add_group_title_txt_more.setVisibility(View.VISIBLE);
			mlayout_tab_found_mx_add_group_btn.setVisibility(View.GONE);
			mlayout_tab_found_mx_add_group_rel_dialog.setVisibility(View.VISIBLE);
			mlayout_tab_found_mx_no_add_group_lin.setVisibility(View.GONE);
			mlayout_tab_found_mx_no_add_group_members_img_the_picture.setVisibility(View.GONE);
			mlayout_tab_found_mx_no_add_group_interest_in_fitness_rel.setVisibility(View.GONE);
		} else
		{
			mlayout_tab_found_mx_main_view_title_txt_edit.setVisibility(View.GONE);
			mlayout_tab_found_mx_no_add_group_title_txt_report.setVisibility(View.VISIBLE);
			mlayout_tab_found_mx_add_group_btn.setVisibility(View.VISIBLE);
			mlayout_tab_found_mx_add_group_title_txt_more.setVisibility(View.GONE);
			mlayout_tab_found_mx_add_group_rel_dialog.setVisibility(View.GONE);
			mlayout_tab_found_mx_no_add_group_lin.setVisibility(View.GONE);
		}

		// 基础资料模块

		layout_tab_found_mx_no_add_group_txt_tietleView.setText(BaseApp.localGroupAndRecommend.getName());
		layout_tab_found_mx_no_add_group_txt_numberView.setText(String.valueOf(BaseApp.localGroupAndRecommend.getNo()));
		BaseApp.localGroupAndRecommend.getOwner().getTags();
		BaseApp.localGroupAndRecommend.getOwner().getIdentity();
		layout_tab_found_mx_no_add_group_fitness_information_details_txt_introductionView.setText(BaseApp.localGroupAndRecommend.getIntro());
		// 更新群组图片相册
		if (BaseApp.localGroupMember != null)
		{
			if (BaseApp.localGroupMember.getPhotoArray() != null)
			{
				mPhotoWall.setVisibility(View.VISIBLE);
				imageArray.clear();
				// One thumbnail URL per photo, in photo order, matching imageArray index for
				// index.
				String[] url = new String[BaseApp.localGroupMember.getPhotoArray().size()];
				LocalImage li;
				AttributePhotos ap;
				for (int i = 0; i < BaseApp.localGroupMember.getPhotoArray().size(); i++)
				{
					ap = BaseApp.localGroupMember.getPhotoArray().get(i);
					li = LocalImage.copyToLocalImage(ap);
					imageArray.add(li);
					url[i] = li.getThumb();
				}
				freshPhotoWall(url);
			} else
			{
				mPhotoWall.setVisibility(View.GONE);
			}
			// Counts the users the search returned, not the entries of localGroupMember's member
			// list.
			layout_tab_found_mx_no_add_group_name_txt_numberView.setText(String.valueOf(mGroupMemberArray.size()));
			// 更新福身项目
			array.clear();
			Log.e(TAG, "BaseApp.localGroupMember.getInterests() = " + BaseApp.localGroupMember.getInterests());
			// The raw interests from the chat group are turned into display strings by
			// getInterestedArray before the gallery refresh.
			array.addAll(getInterestedArray(BaseApp.localGroupMember.getInterests()));
			gralleryAdapter.freshData(array);
		} else
		{
			layout_tab_found_mx_no_add_group_name_txt_numberView.setText("0");
		}
		// 更新成员头像
		for (int i = 0; i < imgMemberView.length; i++)
		{
			// All five slots are reset first, so avatars from a longer earlier list do not linger.
			imgMemberView[i].setImageResource(R.drawable.add);
		}
		if (mGroupMemberArray.size() > 0)
		{
			// Example: 3 members fill slots 0 to 2 and slots 3 and 4 keep the add icon; 8 members
			// fill only the five slots, with the first five users.
			if (mGroupMemberArray.size() >= imgMemberView.length)
			{
				for (int i = 0; i < imgMemberView.length; i++)
				{
					AttributeProfile ap = mGroupMemberArray.get(i);
					MxImageUtil.getImage(ap.getAvatar(), imgMemberView[i]);
				}
			} else
			{
				for (int i = 0; i < mGroupMemberArray.size(); i++)
				{
					AttributeProfile ap = mGroupMemberArray.get(i);
					MxImageUtil.getImage(ap.getAvatar(), imgMemberView[i]);
				}
			}

		}

	}

	/** 监听作用于控件的监听器 */
	private void onClick()
	{
		mlayout_tab_found_mx_no_add_group_title_img_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		mlayout_tab_found_mx_no_add_group_name_img_go.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The members screen is opened through the shared intent, carrying whatever extras
				// it already holds.
				intent.setClass(TabFoundMxNoAddGroupActivty.this, TabFoundMxGroupMembersActivity.class);
				startActivity(intent);
			}
		});
		mlayout_tab_found_mx_main_view_title_txt_edit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				intent.setClass(TabFoundMxNoAddGroupActivty.this, TabFoundMxEditGroupActivity.class);
				// lastClass is forwarded so the edit screen has the same origin this screen was
				// given.
				intent.putExtra(BUNDLE_CLASS, lastClass);
				startActivity(intent);
			}
		});
		mlayout_tab_found_mx_add_group_title_txt_more.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The mask is shown behind the popup, and the popup's dismiss listener hides it
				// again.
				showOutMenu();
				mimageview_tab_found_mx_no_add_group.setVisibility(View.VISIBLE);
			}
		});
		mlayout_tab_found_mx_add_group_rel_dialog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A logged-in user opens the chat screen with chat type 2 plus this group's id and
				// name; otherwise the login screen opens.
				if (BaseApp.isLogin)
				{
					intent.setClass(TabFoundMxNoAddGroupActivty.this, TabMsgDialogueInterfaceActivity.class);
					intent.putExtra(BUNDLE_CHAT_TYPE, 2);
					intent.putExtra(BUNDLE_GROUP_ID, BaseApp.localGroupMember.getGroupMxId());
					intent.putExtra(BUNDLE_GROUP_NAME, BaseApp.localGroupMember.getMxGroupName());
					startActivity(intent);
				} else
				{
					intent.setClass(TabFoundMxNoAddGroupActivty.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});

		mgroup_btn_rel_one.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (BaseApp.isLogin)
				{
					intent.setClass(getApplicationContext(), TabMsgDialogueInterfaceActivity.class);
					intent.putExtra(BUNDLE_CHAT_TYPE, 2);
					intent.putExtra(BUNDLE_GROUP_ID, BaseApp.localGroupMember.getGroupMxId());
					intent.putExtra(BUNDLE_GROUP_NAME, BaseApp.localGroupMember.getMxGroupName());
					startActivity(intent);
				} else
				{
					intent.setClass(getApplicationContext(), LoginActivity.class);
					// Unlike the other login jumps, this one also puts this class under
					// BUNDLE_CLASS.
					intent.putExtra(BUNDLE_CLASS, TabFoundMxNoAddGroupActivty.class);
					startActivity(intent);
				}
			}
		});
		// The listener is picked from the login state at the moment onClick() runs: in onCreate,
		// and again in onResume, so a login made from here switches it.
		if (BaseApp.isLogin)
		{
			// For a member-only group this sends a join application with the reason string;
			// otherwise it joins directly. The toast reports which of the two happened. The roles
			// and the layout are not changed here.
			mlayout_tab_found_mx_add_group_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setLoadingDialog(R.string.tip_sending);
					new Thread(new Runnable()
					{
						String reason = ",";
						@Override
						public void run()
						{
							try
							{
								if(BaseApp.localGroupMember.isMemberOnly())
								{
									EMGroupManager.getInstance().applyJoinToGroup(BaseApp.localGroupMember.getGroupId(), reason);
								}else
								{
									EMGroupManager.getInstance().joinGroup(BaseApp.localGroupMember.getGroupId());
								}
								runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										stoploadingDialog();
										if(BaseApp.localGroupMember.isMemberOnly())
										{
											showHttpToast(R.string.send_the_request_is);
										}else
										{
											showHttpToast(R.string.Join_the_group_chat);
										}
									}
								});
								
							} catch (final EaseMobException e)
							{
								e.printStackTrace();
								runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										stoploadingDialog();
										// The chat service's error text is appended to the failure
										// message.
										showHttpToast(getResources().getString(R.string.Failed_to_join_the_group_chat) + e.getMessage());
									}
								});
							}
						}
					}).start();

				}
			});
		} else
		{
			mlayout_tab_found_mx_add_group_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					intent.setClass(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
				}
			});
		}
		// Chosen from the login state, like the join button above.
		if (BaseApp.isLogin)
		{
			// Logged-in users see the member list; others are sent to login.
			mgroup_btn_rel_two.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					intent.setClass(TabFoundMxNoAddGroupActivty.this, TabFoundMxGroupMembersActivity.class);
					startActivity(intent);
				}
			});
		} else
		{

			mgroup_btn_rel_two.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					intent.setClass(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
				}
			});
		}
		mlayout_tab_found_mx_no_add_group_members_rel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The owner is taken to invite friends, and everyone else to the member list.
				if (BaseApp.isGroupMaster)
				{
					intent.setClass(getApplicationContext(), TabFoundMxInviteFriendsActivity.class);
					startActivity(intent);
				} else
				{
					intent.setClass(getApplicationContext(), TabFoundMxGroupMembersActivity.class);
					startActivity(intent);
				}
			}
		});
		mlayout_tab_found_mx_no_add_group_title_txt_report.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showReportMenu();
				mimageview_tab_found_mx_no_add_group.setVisibility(View.VISIBLE);
			}
		});
		mPhotoWall.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The tapped position indexes imageArray, which follows the wall's thumbnail
				// order.
				showBigImage(imageArray, position);
			}
		});

	}

	/**
	 * 加载群组信息弹出菜单
	 */
	private void showOutMenu()
	{
		// 一个自定义的布局，作为显示的内容
		View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popmenu_no_add_group, null);
		Button btn_no_add_group_leaving_the_group = (Button) contentView.findViewById(R.id.btn_no_add_group_leaving_the_group);
		Button btn_no_add_group_report = (Button) contentView.findViewById(R.id.btn_no_add_group_report);
		Button btn_no_add_group_cancel = (Button) contentView.findViewById(R.id.btn_no_add_group_cancel);
		btn_no_add_group_leaving_the_group.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The popup is dismissed first, which also hides the mask, and then the leave runs
				// in the background.
				window.dismiss();
				leaveGroup();
			}
		});
		btn_no_add_group_report.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setLoadingDialog(R.string.tip_sending);
				// Reports this group, identified by its number, with the report string as reason
				// and the logged-in user's token. The answer arrives in mOnHttpReportListener.
				MxHttpClient.httpReport(BaseApp.localUser.getTocken(), HttpClient.REPORT_GROUP, BaseApp.localGroupAndRecommend.getNo(), getString(R.string.report));
				window.dismiss();
			}
		});
		btn_no_add_group_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				window.dismiss();
			}
		});

		// 创建PopupWindow对象
		// 需要设置弹框的长和宽
		if (window == null)
		{
			// Focusable, full width and wrapped height. Animation and background are set only at
			// creation; the background drawable is what lets an old-style PopupWindow close on
			// outside touch or back.
			window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			// 设置动画效果
			window.setAnimationStyle(R.style.popuStyle);
			window.setBackgroundDrawable(new BitmapDrawable());
		}
		// The window is shared with the report menu: it shows this menu's view.
		window.setContentView(contentView);
		// Bottom gravity with zero offsets places the menu along the bottom of the screen.
		window.showAtLocation((View) contentView.findViewById(R.id.no_add_group_popwindow), Gravity.BOTTOM, 0, 0);
		// Set on every show, because the window is shared and each menu must hide the mask on
		// dismiss.
		window.setOnDismissListener(new PopupWindow.OnDismissListener()
		{

			@Override
			public void onDismiss()
			{
				mimageview_tab_found_mx_no_add_group.setVisibility(View.GONE);
			}
		});
	}

	private void showReportMenu()
	{
		// 一个自定义的布局，作为显示的内容
		View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popmenu_report, null);

		Button btn_popmenu_report_1 = (Button) contentView.findViewById(R.id.popmenu_report_1);
		Button btn_popmenu_report_2 = (Button) contentView.findViewById(R.id.popmenu_report_2);
		Button btn_popmenu_report_3 = (Button) contentView.findViewById(R.id.popmenu_report_3);
		Button btn_popmenu_report_4 = (Button) contentView.findViewById(R.id.popmenu_report_4);
		Button btn_popmenu_report_5 = (Button) contentView.findViewById(R.id.popmenu_report_5);
		Button btn_popmenu_report_6 = (Button) contentView.findViewById(R.id.popmenu_report_6);

		// Each of the first five buttons sends the same group report with its own reason string;
		// the sixth only closes the menu.
		btn_popmenu_report_1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setLoadingDialog(R.string.tip_sending);
				MxHttpClient.httpReport(BaseApp.localUser.getTocken(), HttpClient.REPORT_GROUP, BaseApp.localGroupAndRecommend.getNo(), getString(R.string.popmenu_report_1));
				window.dismiss();
			}
		});
		btn_popmenu_report_2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setLoadingDialog(R.string.tip_sending);
				MxHttpClient.httpReport(BaseApp.localUser.getTocken(), HttpClient.REPORT_GROUP, BaseApp.localGroupAndRecommend.getNo(), getString(R.string.popmenu_report_2));
				window.dismiss();
			}
		});
		btn_popmenu_report_3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setLoadingDialog(R.string.tip_sending);
				MxHttpClient.httpReport(BaseApp.localUser.getTocken(), HttpClient.REPORT_GROUP, BaseApp.localGroupAndRecommend.getNo(), getString(R.string.popmenu_report_3));
				window.dismiss();
			}
		});
		btn_popmenu_report_4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setLoadingDialog(R.string.tip_sending);
				MxHttpClient.httpReport(BaseApp.localUser.getTocken(), HttpClient.REPORT_GROUP, BaseApp.localGroupAndRecommend.getNo(), getString(R.string.popmenu_report_4));
				window.dismiss();
			}
		});
		btn_popmenu_report_5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setLoadingDialog(R.string.tip_sending);
				MxHttpClient.httpReport(BaseApp.localUser.getTocken(), HttpClient.REPORT_GROUP, BaseApp.localGroupAndRecommend.getNo(), getString(R.string.popmenu_report_5));
				window.dismiss();
			}
		});
		btn_popmenu_report_6.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				window.dismiss();
			}
		});

		// 创建PopupWindow对象
		// 需要设置弹框的长和宽
		if (window == null)
		{
			window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			// 设置动画效果
			window.setAnimationStyle(R.style.popuStyle);
			window.setBackgroundDrawable(new BitmapDrawable());
		}
		// Needed when the window was first built by the other menu, so this menu's view replaces
		// that one.
		window.setContentView(contentView);

		window.showAtLocation((View) contentView.findViewById(R.id.popmenu_report), Gravity.BOTTOM, 0, 0);
		window.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				mimageview_tab_found_mx_no_add_group.setVisibility(View.GONE);
			}
		});
	}

	/** Leaves the group through the chat service, then goes back to the screen that opened it, as dismissing does. */
	private void leaveGroup()
	{
		// The exit runs off the UI thread because the chat service call blocks.
		setLoadingDialog(R.string.tip_sending);
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					EMGroupManager.getInstance().exitAndDeleteGroup(BaseApp.localGroupMember.getGroupId());
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							stoploadingDialog();
							Intent i = new Intent(TabFoundMxNoAddGroupActivty.this, lastClass);
							// If lastClass is already in the task, CLEAR_TOP finishes the
							// activities above it, this one included, and hands it
							// ACTION_DEL_GROUP.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.setAction(ACTION_DEL_GROUP);
							startActivity(i);
						}
					});
				} catch (final Exception e)
				{
					// Any failure keeps the screen open and shows the exception's message.
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							stoploadingDialog();
							showHttpToast(e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
