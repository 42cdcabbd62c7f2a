/*
 * Lets the user attach a video (recorded or picked from storage), pick a cover, enter a title and
 * a description capped at 120 length units, optionally share to Sina Weibo, and then publish.
 * Video and cover choices start popup menus that launch camera, gallery or picker activities, and
 * onActivityResult and dealVideoInfo store the results in the shared fields video, cover,
 * videoFilePath and thumbPath. The release button checks those fields and calls
 * MxHttpClient.httpVideoPublic. A successful onVideoPublic chains httpVideoShowTime, and
 * onVideoShow then shares (when isShare is set) and opens TabMineMyShowActivity. The ShareSDK
 * callbacks set or clear isShare and post a message whose arg1 handleMessage turns into a toast.
 */
package com.mx.alrevo;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpVideoListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.video.MxVideo;
import com.mob.tools.utils.UIHandler;
import com.mx.dorvoza.FileUtil;
import com.mx.videoplayer.VideoPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/*发布视频界面*/

public class TabVideoShowActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
    /**
     * Shows MAX_COUNT minus the current description length; setLeftCount rewrites it after every
     * edit.
     */
    private TextView mtextview_the_individuality_signature_zishu;               //剩余字数
    private LinearLayout layout_tab_video_show_lin;                           //视频上传相关布局
    private ImageView mimageview_video_show_back;                               //返回图片
    private ImageView imgPlaySmall;                                             //点击视频后视频完成时显示视频图片按钮
    /**
     * Its checked state follows isShare: onComplete checks it and unshare unchecks it.
     */
    private CheckBox mimageview_video_show_xinlang;                             //新浪分享按钮
    private Button mbutton_video_show_release;                                  //消息发布按钮
    private RelativeLayout mlayout_tab_video_show_rel_change_the_cover;         //更换视频封面按钮
    private ImageView mimageview_tab_video_show;                                //创建视频与更换视频更换弹出菜单背景
    private ImageView imageEditCoverView;                                       //视频封面图片
    private RelativeLayout layoutAddVideo;                                      //添加视频点击事件容器
    /**
     * Both popup menus keep their window here; each showOutMenu or showVideoMenu call replaces it
     * with a new PopupWindow, and onActivityResult dismisses it after a recorded video returns.
     */
    private PopupWindow window = null;                                          //弹出菜单
    private EditText edittext_video_title;                                      //视频标题
    private EditText edittext_add_description;                                  //视频描述编辑框
    String TAG = "TabVideoShowActivity";
    /**
     * Touch area whose listener hides the soft keyboard.
     */
    private RelativeLayout video_show_popwindow = null;
    private RelativeLayout layout_tab_video_show_rel_left;                      //视频容器

    /**
     * Path of the current cover image, taken from the media store thumbnail row or from an album
     * pick; it is decoded for the cover preview.
     */
    private String thumbPath;
    /**
     * Path of the chosen video, handed to VideoPlayerActivity when the video container is tapped.
     */
    private String videoFilePath;                                               //视频文件路径
    /**
     * File uploaded on release; while it is null the release button only shows the "no video"
     * toast.
     */
    File video;
    /**
     * Cover file sent with the upload. It is set from a thumbnail, an album image or a camera
     * photo, and stays unchanged when none of these is found.
     */
    File cover;
    /**
     * Title and description are read from the edit boxes on each release click.
     */
    String videoTitle;
    String content;

    /**
     * Timestamp name given to the camera output file. The RC_TAKEPHOTO result rebuilds the same
     * file from it, so it must be set before the camera starts.
     */
    private String currentAddFileName;                                          //当前文件名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before onClick, because onClick attaches listeners to the views that init
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tab_video_show);
        init();
        onClick();
    }

    @Override
    protected void setHttpListener() {
        super.setHttpListener();
        // Registers the video callbacks after the base listeners, so the publish and show-time
        // responses reach this activity.
        MxHttpClient.setOnHttpVideoListener(mOnHttpVideoListener);
    }

    /**
     * Built in initHttpListener; it has to exist before setHttpListener hands it to MxHttpClient.
     */
    OnHttpVideoListener mOnHttpVideoListener;

    @Override
    protected void initHttpListener() {
        super.initHttpListener();
        mOnHttpVideoListener = new OnHttpVideoListener() {
            @Override
            public void onVideoShow(HttpClient.HttpResult hr, MxVideo mxVideo) {
                stoploadingDialog();
                if (hr.getSuccess()) {
                    if (mxVideo.getShowTime() != null && mxVideo.getShowTime().getFilm() != null) {
                        // isShare is set to true only by onComplete, so the post goes out only
                        // after the Weibo authorization succeeded.
                        if (isShare == true) {
                            sp = new Platform.ShareParams();
                            sp.setText(edittext_add_description.getText().toString());
                            // The share uses the description text and the server's film path, not
                            // the local file.
                            sp.setFilePath(mxVideo.getShowTime().getFilm().getFilmPath());
                            weibo.share(sp);
                        }
                        intent.setClass(getApplicationContext(), TabMineMyShowActivity.class);
                        // CLEAR_TOP finishes any activities above an existing
                        // TabMineMyShowActivity in the task instead of stacking a new copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    showHttpToast(R.string.error_net);
                }
            }

            @Override
            public void onVideoPublic(HttpClient.HttpResult hr, BaseCode baseCode) {
                // A successful reply with a null message counts as an accepted upload. The dialog
                // stays up while the show-time list is requested, and any non-null message is
                // shown as the error.
                if (hr.getSuccess()) {
                    if (baseCode.getMessage() == null) {
                        showHttpToast(R.string.tip_uploadSuccess);
                        MxHttpClient.httpVideoShowTime(String.valueOf(BaseApp.localUser.getMxid()), BaseApp.loginToken);
                    } else {
                        stoploadingDialog();
                        showHttpToast(baseCode.getMessage());
                    }
                } else {
                    stoploadingDialog();
                    showHttpToast(R.string.error_net);
                }

            }
        };
    }

    private void init() {
        mtextview_the_individuality_signature_zishu = (TextView) findViewById(R.id.textview_the_individuality_signature_zishu);
        layout_tab_video_show_lin = (LinearLayout) findViewById(R.id.layout_tab_video_show_lin);
        mimageview_video_show_back = (ImageView) findViewById(R.id.imageview_video_show_back);
        imgPlaySmall = (ImageView) findViewById(R.id.imgPlaySmall);
        mimageview_video_show_xinlang = (CheckBox) findViewById(R.id.imageview_video_show_xinlang);
        mbutton_video_show_release = (Button) findViewById(R.id.button_video_show_release);
        mlayout_tab_video_show_rel_change_the_cover = (RelativeLayout) findViewById(R.id.layout_tab_video_show_rel_change_the_cover);
        mimageview_tab_video_show = (ImageView) findViewById(R.id.imageview_tab_video_show);
        imageEditCoverView = (ImageView) findViewById(R.id.imageEditCoverView);
        layoutAddVideo = (RelativeLayout) findViewById(R.id.layoutAddVideo);
        video_show_popwindow = (RelativeLayout) findViewById(R.id.video_show_popwindow);
        edittext_video_title = (EditText) findViewById(R.id.edittext_video_title);
        edittext_add_description = (EditText) findViewById(R.id.edittext_add_description);
        layout_tab_video_show_rel_left = (RelativeLayout) findViewById(R.id.layout_tab_video_show_rel_left);
        edittext_add_description.addTextChangedListener(mTextWatcher);
        // Puts the cursor at the end of any existing description text.
        edittext_add_description.setSelection(edittext_add_description.length());
        // A single Intent is reused both for the player launch and for the navigation after
        // publishing.
        intent = new Intent();
    }

    private void onClick() {
        video_show_popwindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {//输入法键盘消失
                // Any touch on this area hides the soft keyboard. The touch counts as consumed
                // only when a view has focus and hideSoftInputFromWindow returns true.
                InputMethodManager imm = (InputMethodManager) TabVideoShowActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = TabVideoShowActivity.this.getCurrentFocus();
                return focus != null && imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        });
        layout_tab_video_show_rel_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays whatever videoFilePath holds at the moment of the tap.
                intent.putExtra(BUNDLE_VIDEO_PATH, videoFilePath);
                intent.setClass(getApplicationContext(), VideoPlayerActivity.class);
                startActivity(intent);
            }
        });
        layoutAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoMenu();
                // Shows the dim background behind the menu; the popup's dismiss listener hides it
                // again.
                mimageview_tab_video_show.setVisibility(View.VISIBLE);
            }
        });
        mimageview_video_show_xinlang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while sharing is on resets everything through unshare. Otherwise
                // the Weibo platform is fetched and this activity becomes its listener, and
                // sharing turns on only when onComplete arrives.
                if (isShare == true) {
                    unshare();
                } else {
                    weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    if (weibo != null) {
                        weibo.setPlatformActionListener(TabVideoShowActivity.this);
                    }
                }
            }
        });
        mimageview_video_show_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mbutton_video_show_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoTitle = edittext_video_title.getText().toString();
                content = edittext_add_description.getText().toString();
                // Checks run in a fixed order (video, then description, then title), so with no
                // video and an empty title only the video toast is shown. Whitespace-only text
                // counts as empty.
                if (video == null) {
                    showHttpToast(R.string.error_no_take_video);
                } else if (content == null || content.trim().length() == 0) {
                    showHttpToast(R.string.error_no_input_video_content);
                } else if (videoTitle == null || videoTitle.trim().length() == 0) {
                    showHttpToast(R.string.error_no_video_title);
                } else {
                    setLoadingDialog(R.string.tip_sending);
                    // The upload goes ahead even when cover is null, for example when no thumbnail
                    // row was found.
                    MxHttpClient.httpVideoPublic(videoTitle, cover, video, content, BaseApp.loginToken);
                }
            }
        });
        mlayout_tab_video_show_rel_change_the_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same popup pattern as the video menu, but with cover-source choices.
                showOutMenu();
                mimageview_tab_video_show.setVisibility(View.VISIBLE);
            }
        });
    }

    /*录制视频*/
    private void videoMethod() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // A quality of 0 asks the camera for low-quality video. The result arrives under
        // RC_TAKEVIDEO.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, RC_TAKEVIDEO);
    }

	/*更换封面按钮*/
    /*拍照*/
    /*相册选取*/
    /*视频选取*/
    /*弹出菜单*/
    private void showOutMenu() {
        // Inflates a fresh menu layout and PopupWindow on every call, so listeners always close
        // over the current window.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popmenu_cover_the_replacement, null);
        Button btn_pop_cover_the_replacement_photograph = (Button) view.findViewById(R.id.pop_cover_the_replacement_photograph);    //拍照
        Button btn_pop_cover_the_replacement_album = (Button) view.findViewById(R.id.pop_cover_the_replacement_album);              //相册
        Button btn_pop_pop_cover_the_replacement_in_the_video = (Button) view.findViewById(R.id.pop_cover_the_replacement_in_the_video);    //视频选取
        Button btn_pop_cover_the_replacement_cancel = (Button) view.findViewById(R.id.pop_cover_the_replacement_cancel);                  //取消
        window = null;
        if (window == null) {
            // Focusable so the popup takes input; the empty BitmapDrawable background is the
            // common idiom that lets outside touches and the back key dismiss a PopupWindow on
            // older platform versions.
            window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            window.setAnimationStyle(R.style.popuStyle);
            window.setBackgroundDrawable(new BitmapDrawable());
        }
        /*拍照*/
        btn_pop_cover_the_replacement_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                File photoFileFolder = MxFileUtil.getTakePhotoFileFolder();
                // A null folder means no usable external storage, so the camera is not started.
                if (photoFileFolder == null) {
                    showHttpToast(R.string.invalidSD);
                } else {
                    currentAddFileName = System.currentTimeMillis() + "";
                    File photoFile = MxFileUtil.getTakePhotoFile(photoFileFolder, currentAddFileName);
                    if (photoFile != null) {
                        Uri u = Uri.fromFile(photoFile);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra("orientation", 0);
                        // With EXTRA_OUTPUT the camera writes the full image into photoFile, and
                        // the returned data may then carry no bitmap.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                        startActivityForResult(intent, RC_TAKEPHOTO);
                    } else {
                        showHttpToast(R.string.error_create_photo_file);
                    }
                }
            }
        });
        /*相册*/
        btn_pop_cover_the_replacement_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image comes back under RC_SELECTVIDEO_PIC and becomes the cover.
                startActivityForResult(i, RC_SELECTVIDEO_PIC);
            }
        });
		/*视频选取*/
        btn_pop_pop_cover_the_replacement_in_the_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        /*取消*/
        btn_pop_cover_the_replacement_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        // Shows the menu at the bottom edge with zero offsets.
        window.showAtLocation((View) view.findViewById(R.id.cover_the_replacement_popmenu), Gravity.BOTTOM, 0, 0);
        // Runs for every dismissal path (button, outside touch, back key) and hides the dim
        // background.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
                mimageview_tab_video_show.setVisibility(View.GONE);
            }
        });
    }

    /*视频获取*/
    private void selectVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");     //任意视频格式
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // With no matching app startActivityForResult throws ActivityNotFoundException, which
            // becomes the "cannot get local video" toast.
            startActivityForResult(intent, RC_SELECTVIDEO);
        } catch (ActivityNotFoundException e) {
            showHttpToast(R.string.error_no_get_local_video_info);
        }
    }

    /*视频菜单*/
	/*录制视频*/
    /*本地选取*/
    /*弹出菜单*/
    private void showVideoMenu() {
        // Video source menu: record goes to videoMethod, local goes to selectVideo, and both
        // dismiss the popup first.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popmenu_videoshow, null);
        Button btn_recording_video = (Button) view.findViewById(R.id.btn_recording_video);    //录制视频
        Button btn_the_local_video = (Button) view.findViewById(R.id.btn_the_local_video);    //本地选取
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);                    //取消
        window = null;
        if (window == null) {
            window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            window.setAnimationStyle(R.style.popuStyle);
            window.setBackgroundDrawable(new BitmapDrawable());
        }
        btn_recording_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();
                videoMethod();
            }
        });
        btn_the_local_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();
                selectVideo();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();
            }
        });
        window.showAtLocation((View) view.findViewById(R.id.popmenu_videoshow), Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
                mimageview_tab_video_show.setVisibility(View.GONE);
            }
        });
    }

    /*数据返回*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RC_TAKEPHOTO is a cover shot and RC_SELECTVIDEO_PIC a cover from the album.
        if (requestCode == RC_TAKEVIDEO) {                                      //录制视频返回
            if (resultCode == RESULT_OK) {
                // The recorder returns a media store URI. Its row gives the _ID used for
                // thumbnails and the DATA column used as the file path.
                Uri uriVideo = data.getData();
                Cursor cursor = getContentResolver().query(uriVideo, null, null, null, null);
                if (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    videoFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    video = MxFileUtil.loadFile(videoFilePath);
                    Log.e(TAG, "video = " + video);
                    // The MICRO_KIND bitmap is only for the preview; the uploaded cover file comes
                    // from the thumbnail query below.
                    Bitmap coverBitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                    layoutAddVideo.setVisibility(View.GONE);
                    layout_tab_video_show_lin.setVisibility(View.VISIBLE);
                    imageEditCoverView.setImageBitmap(coverBitmap);
                    imageEditCoverView.setVisibility(View.VISIBLE);
                    mbutton_video_show_release.setVisibility(View.VISIBLE);
                    window.dismiss();
                    // Looks up the thumbnail row whose VIDEO_ID equals the video's id; for id 42
                    // the selection is "video_id=42". Its DATA path becomes thumbPath and cover.
                    Cursor thumbCursor = managedQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, THUMB_COLUMNS, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                    if (thumbCursor.moveToFirst()) {
                        thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        cover = MxFileUtil.loadFile(thumbPath);
                        Log.e(TAG, "cover = " + cover);
                    }
                    // Only older platform versions close the managed cursor here; on newer ones
                    // the activity keeps managing it.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        thumbCursor.close();
                }
                // Only the managed thumbnail cursor is closed by the activity.
                cursor.close();
            }
        } else if (requestCode == RC_SELECTVIDEO_PIC) {
            if (resultCode == RESULT_OK && null != data) {         //相册增加时候返回
                // The album returns an image URI whose DATA column is the file path; that path
                // becomes both cover and the decoded preview.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                int columnIndex = 0;
                if (cursor.moveToFirst()) {
                    columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    thumbPath = cursor.getString(columnIndex);
                    cover = MxFileUtil.loadFile(thumbPath);
                }
                cursor.close();
                imageEditCoverView.setImageBitmap(BitmapFactory.decodeFile(thumbPath));
                imageEditCoverView.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == RC_TAKEPHOTO) {                                  //封面拍照返回
            if (resultCode == RESULT_OK) {
                Bitmap bm = null;
                if (data != null && data.getExtras() != null) {
                    // Some camera apps put a small bitmap under "data". It is used only if no
                    // gallery entry can be made.
                    bm = (Bitmap) data.getExtras().getParcelable("data");
                }
                try {
                    // Rebuilds the same file the camera wrote into, using currentAddFileName from
                    // the photo button.
                    File photoFile = MxFileUtil.getTakePhotoFile(MxFileUtil.getTakePhotoFileFolder(), currentAddFileName);
                    // Adds the photo to the gallery. insertImage returns the new entry's URI
                    // string, or null on failure, and throws FileNotFoundException when the file
                    // is missing.
                    String inserted = photoFile != null ? MediaStore.Images.Media.insertImage(getContentResolver(), photoFile.getAbsolutePath(), null, null) : null;
                    Uri u = inserted != null ? Uri.parse(inserted) : null;
                    if (u != null) {
                        DisplayMetrics dm = context.getResources().getDisplayMetrics();//得到屏幕信息
                        // Target size is half the screen width by the pref_200dp dimension; on a
                        // 1080 px wide screen the width is 540.
                        int dpWSize = dm.widthPixels / 2;    //设备宽度的一半
                        int dpHSize = (int) getResources().getDimension(R.dimen.pref_200dp);  //得到转化后的dp
                        if (bm != null) {
                            // The small camera bitmap is recycled because the resized photo
                            // replaces it.
                            bm.recycle();
                        }
                        bm = MxImageUtil.resizeImage(photoFile.getAbsolutePath(), dpWSize, dpHSize);
                        imageEditCoverView.setImageBitmap(bm);
                    } else if (photoFile != null) {
                        // No picture to write as the cover.
                        showHttpToast(R.string.error_no_get_origin_pic);
                        return;
                    }
                    if (photoFile != null) {
                        try {
                            FileOutputStream out = new FileOutputStream(photoFile);
                            // Overwrites the photo with a JPEG at quality 80 of the bitmap in bm,
                            // and only then makes it the cover.
                            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            out.flush();
                            out.close();
                            cover = photoFile;
                        } catch (IOException e) {
                            e.printStackTrace();
                            showHttpToast(R.string.error_no_get_origin_pic);
                        }
                    } else {
                        showHttpToast(R.string.invalidSD);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    showHttpToast(R.string.error_no_get_origin_pic);
                }
            }
        } else if (requestCode == RC_SELECTVIDEO) {                                 //本地视频
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uriVideo = data.getData();
                    // Only the picker's URI is passed on; type and size checks happen in
                    // dealVideoInfo.
                    dealVideoInfo(uriVideo);
                } else {
                    showHttpToast(R.string.error_no_get_local_video_info);
                }
            }
        }
    }

    private void dealVideoInfo(Uri uriVideo) {
        // Handles two URI kinds. When the resolver has no type, the URI path is treated as a file
        // path and checked directly; otherwise the media store row is queried. Both accept only
        // MIME types starting with video/3gpp or video/mp4, with a limit of 20971520 bytes (20 ×
        // 1024 × 1024).
        ContentResolver resolver = getContentResolver();
        String fileType = resolver.getType(uriVideo);
        String filePath = uriVideo.getPath();
        File videoF = new File(filePath);
        Log.e(TAG, "filePath = " + filePath);
        Log.e(TAG, "fileType = " + fileType);
        if (fileType == null) {
            // Without a resolver type, the MIME type is worked out from the file itself by
            // FileUtil.
            fileType = FileUtil.getMimeType(videoF);
            if (fileType.startsWith("video/3gpp") || fileType.startsWith("video/mp4")) {
                try {
                    FileInputStream in = new FileInputStream(videoF);
                    // The file's byte count is taken from available() on a fresh stream.
                    int size = in.available();
                    in.close();
                    // A 25 MB file (26214400 bytes) is over the limit and is rejected before any
                    // field changes.
                    if (size > 20971520) {
                        showHttpToast(R.string.error_no_get_local_video_too_big);
                        return;
                    } else {
                        videoFilePath = filePath;
                        video = MxFileUtil.loadFile(videoFilePath);
                        Log.e(TAG, "videoFilePath = " + videoFilePath);
                        Log.e(TAG, "video = " + video);
                        // On this path the preview comes from a thumbnail generated from the file,
                        // and cover is left as it was.
                        Bitmap coverBitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
                        mbutton_video_show_release.setVisibility(View.VISIBLE);
                        layoutAddVideo.setVisibility(View.GONE);
                        layout_tab_video_show_lin.setVisibility(View.VISIBLE);
                        imageEditCoverView.setImageBitmap(coverBitmap);
                        imageEditCoverView.setVisibility(View.VISIBLE);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    showHttpToast(R.string.error_no_get_local_video_info);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    showHttpToast(R.string.error_no_get_local_video_info);
                }
            } else {
                showHttpToast(R.string.error_no_get_local_video_is_not_video);
                return;
            }
        } else {
            if (fileType.startsWith("video/3gpp") || fileType.startsWith("video/mp4")) {
                Cursor cursor = getContentResolver().query(uriVideo, null, null, null, null);
                // A null cursor or an empty result leads to the "cannot get video info" toast.
                if (cursor != null && cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    // SIZE is in bytes and is compared with the same limit as the file path.
                    int videoSize = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    if (videoSize > 20971520) {
                        cursor.close();
                        showHttpToast(R.string.error_no_get_local_video_too_big);
                        return;
                    } else {
                        videoFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        video = MxFileUtil.loadFile(videoFilePath);
                        Log.e(TAG, "video = " + video);
                        // getThumbnail makes the media store generate the thumbnail if it doesn't
                        // exist yet, so the query below can find its row; its bitmap is not used.
                        MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                        Cursor thumbCursor = managedQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, THUMB_COLUMNS, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                        if (thumbCursor.moveToFirst()) {
                            thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                            cover = MxFileUtil.loadFile(thumbPath);
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                                thumbCursor.close();
                            Log.e(TAG, "cover = " + cover);
                        }
                        mbutton_video_show_release.setVisibility(View.VISIBLE);
                        layoutAddVideo.setVisibility(View.GONE);
                        layout_tab_video_show_lin.setVisibility(View.VISIBLE);
                        // The preview is decoded from thumbPath, the same file used as the cover.
                        imageEditCoverView.setImageBitmap(BitmapFactory.decodeFile(thumbPath));
                        imageEditCoverView.setVisibility(View.VISIBLE);
                        cursor.close();
                    }
                } else {
                    showHttpToast(R.string.error_no_get_local_video_info);
                }
            }
        }
        // Asks the VM to collect the bitmaps created while handling the video.
        System.gc();
    }

    /*输入框字数限制*/
    private static final int MAX_COUNT = 120;
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @SuppressLint("ShowToast")
        @Override
        public void afterTextChanged(Editable s) {
            // 记录光标位置，超出字数时从光标前删除
            editStart = edittext_add_description.getSelectionStart();
            editEnd = edittext_add_description.getSelectionEnd();
            edittext_add_description.removeTextChangedListener(mTextWatcher);
            // Deletes one character before the cursor per pass. Example: at 119 units, typing "cd"
            // at the end gives 120 after Math.round(120.0) and stays. Pasting "abcd" at the end
            // gives 121 (121.0), and deleting "d" gives 120.5, which still rounds to 121. Deleting
            // "c" then gives 120 and the loop stops, with a toast on each pass.
            while (calculateLength(s.toString()) > MAX_COUNT) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
                showHttpToast(R.string.yourlength);
            }
            // Writes the trimmed text back and puts the cursor where the last deleted character
            // was.
            edittext_add_description.setText(s);
            edittext_add_description.setSelection(editStart);
            edittext_add_description.addTextChangedListener(mTextWatcher);
            // Refreshes the remaining count after each change, including trims.
            setLeftCount();
        }

    };

    /*ASCII字符算半个字，其他字符算一个字*/
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    private void setLeftCount() {
        // Example: a description of 30 units shows 90.
        mtextview_the_individuality_signature_zishu.setText(String.valueOf((MAX_COUNT - getInputCount())));
    }

    /*取消绑定*/
    private void unshare() {
        // Resets every share field, so the next checkbox tap fetches the platform again and
        // onVideoShow skips sharing.
        isShare = false;
        mimageview_video_show_xinlang.setChecked(false);
        sp = null;
        weibo = null;
    }

    private long getInputCount() {
        // Measures the text currently in the edit box, so it always reflects the latest trim.
        return calculateLength(edittext_add_description.getText().toString());
    }

    /**
     * Built in onVideoShow from the description text and the server's film path, just before
     * sharing.
     */
    private Platform.ShareParams sp;             //分享参数
    private Platform weibo;                  //新浪实例
    /**
     * Every ShareSDK callback uses this what value; handleMessage chooses the toast from arg1
     * instead.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;

	/*授权取消接口*/

    @Override
    public void onCancel(Platform platform, int action) {
        // arg1 3 means cancel. Sharing is reset before the message goes to UIHandler, which calls
        // handleMessage.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        unshare();
        UIHandler.sendMessage(msg, this);
    }

	/*授权成功接口*/

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // arg1 1 means success. This is the only place that sets isShare and checks the box.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        platform.getName().equals(SinaWeibo.NAME);
        isShare = true;
        mimageview_video_show_xinlang.setChecked(true);
        UIHandler.sendMessage(msg, this);
        System.out.println(res);
        platform.getDb().getUserName();
        platform.getDb().getUserIcon();
        platform.getDb().getToken();
        platform.getDb().getUserId();
    }

	/*授权错误接口*/

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // arg1 2 means failure. Here obj carries the Throwable instead of the platform, and
        // sharing is reset.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        unshare();
        UIHandler.sendMessage(msg, this);
        ShareSDK.logDemoEvent(4, platform);
    }

	/*UI返回提示*/

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 values 1, 2 and 3 show the success, failure and cancel toasts, and any other value
        // shows nothing. Returning false reports the message as not handled.
        switch (msg.arg1) {
            case 1: {
                Toast.makeText(TabVideoShowActivity.this, "成功", Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: {
                Toast.makeText(TabVideoShowActivity.this, "失败", Toast.LENGTH_SHORT).show();
            }
            break;
            case 3: {
                Toast.makeText(TabVideoShowActivity.this, "取消····", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }

}
