/*
 * Shows one user's posted dynamics in a list and lets a logged-in viewer like or comment on them.
 * The user comes from the launching intent. onCreate and onNewIntent request the list, and the
 * reply in mOnHttpDynamicsListener rebuilds mTrendsArray and refreshes ListAdapterTrends. A like
 * click stores the row and the dynamic number in fields, and the like reply reads them back to
 * raise the count and record the like locally. Comment clicks hand the dynamic over through
 * BaseApp.localDynamic, and scrolling pauses a video once its row leaves the screen.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpDynamicsListener;
import com.example.httpinterface.OnHttpLikeListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.dynamics.AttributeDynamics;
import com.example.remotedata.dynamics.MxDynamics;
import com.mx.rallazo.ListAdapterTrends;
import com.mx.dordaRo.LocalDynamic;
import com.mx.dordaRo.LocalUser;
import com.mx.zalrinia.OnCommentAndLikeClickListenner;
import com.mx.zalrinia.OnMoreCommentClickListenner;

import java.util.ArrayList;

public class PersonTrendsActivity extends BaseActivity {

    ImageButton mBtnTopLeft;
    TextView mTitleView;
    ListView mListView;
    ListAdapterTrends mListAdapterTrends;
    /**
     * The adapter and every handler share this list. Rows carry their index into it as an Integer
     * view tag.
     */
    ArrayList<LocalDynamic> mTrendsArray = new ArrayList<LocalDynamic>();
    OnHttpDynamicsListener mOnHttpDynamicsListener;
    private LocalUser user;
    /**
     * Nothing in this class changes page, so each request asks for page 1.
     */
    private int page = 1;
    /**
     * onLikeClick sets goodNo and currentPosition, and onLikeDynamics reads them, so a like reply
     * is applied to the row clicked last.
     */
    private int goodNo;
    private int currentPosition;
    OnHttpLikeListener mOnHttpLikeListener;
    OnMoreCommentClickListenner mOnMoreCommentClickListenner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_trends);
        // initView reads user.getName(), so getBundleData must have loaded the user before this
        // point. setViewClick needs the adapter that initView creates.
        initView();
        setViewClick();

        setLoadingDialog(R.string.tip_getPersonDynamicList);
        MxHttpClient.httpDynamicsListGet(String.valueOf(user.getMxid()), String.valueOf(page), BaseApp.loginToken);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fetches again for the user loaded at creation; the new intent's extras are not read.
        setLoadingDialog(R.string.tip_getPersonDynamicList);
        MxHttpClient.httpDynamicsListGet(String.valueOf(user.getMxid()), String.valueOf(page), BaseApp.loginToken);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        intent = getIntent();
        // If the extra is absent, user is null and onCreate fails at its first use of it.
        user = intent.getParcelableExtra(BUNDLE_USER);
    }

    @Override
    protected void setHttpListener() {
        // Must run after initHttpListener, otherwise null listeners are registered.
        MxHttpClient.setOnHttpDynamicsListener(mOnHttpDynamicsListener);
        MxHttpClient.setOnHttpLikeListener(mOnHttpLikeListener);
    }

    @Override
    protected void initHttpListener() {
        mOnHttpLikeListener = new OnHttpLikeListener() {

            @Override
            public void onLikeDynamics(HttpClient.HttpResult result, BaseCode baseCode) {
                // A failed result means the request itself failed. A success that carries a
                // message is shown as a toast, and the count is not changed.
                if (result.getSuccess()) {
                    if (baseCode.getMessage() == null) {
                        LocalDynamic localDynamic = mTrendsArray.get(currentPosition);
                        // Example: a row showing 5 likes shows 6 after the refresh. The count is
                        // changed locally and not fetched again.
                        long num = localDynamic.getLikes();
                        num++;
                        localDynamic.setLikes(num);
                        // Stores the logged-in user's mxid under this dynamic number, which
                        // onLikeClick reads to block a second like.
                        MxFileUtil.saveGoodInfo(BaseApp.context, BaseApp.localUser.getMxid(),
                                String.valueOf(goodNo));
                        mListAdapterTrends.freshData(mTrendsArray);
                    } else {
                        showHttpToast(baseCode.getMessage());
                        // The like is recorded locally here too, so the same like is not offered
                        // again, but the count stays unchanged.
                        MxFileUtil.saveGoodInfo(BaseApp.context, BaseApp.localUser.getMxid(),
                                String.valueOf(goodNo));
                        mListAdapterTrends.freshData(mTrendsArray);
                    }
                } else {
                    showHttpToast(R.string.error_net);
                }
            }
        };

        mOnHttpDynamicsListener = new OnHttpDynamicsListener() {

            @Override
            public void onDynamicsListGet(HttpClient.HttpResult result, MxDynamics dynamics) {
                // The dialog is closed first so that it goes away on every outcome.
                PersonTrendsActivity.this.stoploadingDialog();
                if (result.getSuccess()) {
                    if (dynamics.getMessage() == null) {
                        // An empty or missing list keeps the previous entries on screen.
                        if (dynamics.getData() != null && dynamics.getData().getDynamics() != null
                                && dynamics.getData().getDynamics().size() > 0) {
                            mTrendsArray.clear();
                            for (AttributeDynamics attributeDynamic : dynamics.getData().getDynamics()) {
                                LocalDynamic dynamic = LocalDynamic.copyToDynamic(attributeDynamic, user);
                                mTrendsArray.add(dynamic);
                            }
                            // Any playing video is stopped first, because its row may hold a
                            // different dynamic after the refresh.
                            mListAdapterTrends.stopVideo();
                            mListAdapterTrends.freshData(mTrendsArray);
                        }
                    } else {
                        showHttpToast(dynamics.getMessage());
                    }

                } else {
                    showHttpToast(R.string.error_net);
                }
            }

            @Override
            public void onDynamicsNewPublic(HttpClient.HttpResult result, BaseCode baseCode) {

            }

            @Override
            public void onDynamicsNewGet(HttpClient.HttpResult result, MxDynamics dynamics) {

            }

            @Override
            public void onDynamicsDel(HttpClient.HttpResult result, BaseCode baseCode) {

            }

        };
    }

    private void initView() {
        mTitleView = (TextView) findViewById(R.id.txtTopTitle);
        mBtnTopLeft = (ImageButton) findViewById(R.id.btnTopLeft);
        mBtnTopLeft.setVisibility(View.VISIBLE);
        mTitleView.setText(user.getName());
        mListView = (ListView) findViewById(R.id.list);
        mListAdapterTrends = new ListAdapterTrends(PersonTrendsActivity.this);
        mListAdapterTrends.freshData(mTrendsArray);
        mListView.setAdapter(mListAdapterTrends);
    }

    private void setViewClick() {
        mBtnTopLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PersonTrendsActivity.this.finish();
            }
        });

        mListAdapterTrends.setOnMoreCommentClickListenner(new OnMoreCommentClickListenner() {
            @Override
            public void onMoreCommentClick(View view) {
                if (BaseApp.isLogin) {
                    // The tag is the row index. The dynamic reaches CommentDetailActivity through
                    // BaseApp.localDynamic, not through the intent.
                    BaseApp.localDynamic = mTrendsArray.get((Integer) view.getTag());
                    // Reuses the launching intent, so its extras, BUNDLE_USER included, go along.
                    intent.setClass(PersonTrendsActivity.this, CommentDetailActivity.class);
                    intent.putExtra(BUNDLE_CLASS, PersonTrendsActivity.class);
                    startActivity(intent);

                } else {
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        mListAdapterTrends.setOnCommentAndLikeClickListenner(new OnCommentAndLikeClickListenner() {

            @Override
            public void onLikeClick(View view) {
                if (BaseApp.isLogin) {
                    currentPosition = (Integer) view.getTag();
                    LocalDynamic localDynamic = mTrendsArray.get(currentPosition);
                    goodNo = localDynamic.getNo();
                    // loadGoodInfo gives the mxid stored for this dynamic number. If it equals the
                    // logged-in user's mxid, that user already liked the dynamic, so only a tip is
                    // shown.
                    int mxid = MxFileUtil.loadGoodInfo(BaseApp.context,String.valueOf(goodNo));
                    if (BaseApp.localUser.getMxid() != mxid){
                        MxHttpClient.httpLikeDynamics(goodNo, BaseApp.loginToken);
                    }else {
                        showHttpToast(R.string.tip_has_good);
                    }
                } else {
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onCommentClick(View view) {
                if (BaseApp.isLogin) {
                    BaseApp.localDynamic = mTrendsArray.get((Integer) view.getTag());
                    Intent intent = new Intent(getApplicationContext(), CommentDetailActivity.class);
                    intent.putExtra(BUNDLE_USER,user);
                    intent.putExtra(BUNDLE_CLASS, PersonTrendsActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // currentIndex is the adapter row holding the video. Example: the video is in row
                // 2 while rows 4 to 8 are visible; 2 < 4, so if it is playing it pauses.
                if ((mListAdapterTrends.currentIndex < firstVisibleItem || mListAdapterTrends.currentIndex > mListView
                        .getLastVisiblePosition()) && mListAdapterTrends.isPlaying) {

                    // The position is kept in the adapter's playPosition before pausing. Clearing
                    // isPlaying makes this block run only once as the row leaves view.
                    mListAdapterTrends.playPosition = mListAdapterTrends.mVideoView.getCurrentPosition();
                    mListAdapterTrends.mVideoView.pause();
                    mListAdapterTrends.mVideoView.setMediaController(null);
                    mListAdapterTrends.isPaused = true;
                    mListAdapterTrends.isPlaying = false;
                }
            }
        });
    }
}
