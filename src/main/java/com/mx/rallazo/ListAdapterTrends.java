/*
 * Binds a list of LocalDynamic posts to recycled item_trends rows, showing relative and calendar
 * time, text, like count and like state, up to two comments, a photo grid and a video slot.
 * freshData replaces the list and redraws. getView fills each row through a ViewHolder kept in the
 * view's tag, and hands like, comment and more-comment taps to listeners set beforehand, tagging
 * each clicked view with its row position. Video playback is shared by all rows through
 * mVideoView, currentIndex, playPosition, isPlaying and isPaused: a play tap sets currentIndex and
 * redraws, and the next getView for that position attaches the player to that row's VideoView.
 * stopVideo, playback completion and playback errors reset that state and redraw.
 */
package com.mx.rallazo;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.mx_app.R;
import com.mx.alrevo.BaseActivity;
import com.mx.alrevo.BaseApp;
import com.mx.dordaRo.LocalComment;
import com.mx.dordaRo.LocalCommentItem;
import com.mx.dordaRo.LocalDynamic;
import com.mx.dordaRo.LocalFilm;
import com.mx.dordaRo.LocalImage;
import com.mx.zalrinia.OnCommentAndLikeClickListenner;
import com.mx.zalrinia.OnMoreCommentClickListenner;
import com.mx.dorvoza.ActivityTool;
import com.mx.dorvoza.FileUtil;
import com.mx.dorvoza.ImageUtil;
import com.mx.view.PhotoGridView;

import java.util.ArrayList;

public class ListAdapterTrends extends BaseAdapter {
	private Context context;// 运行上下文
	/**
	 * The adapter's own list: freshData clears and refills it, so later changes to the caller's
	 * list reach the rows only through another freshData call.
	 */
	protected ArrayList<LocalDynamic>  array = new ArrayList<LocalDynamic>();
	/** The layout of a row. */
	protected int					rowLayout = R.layout.item_trends;
	/**
	 * Both listeners must be set before a row is tapped, because the click handlers built in
	 * getView call them directly.
	 */
	private OnMoreCommentClickListenner 	mOnMoreCommentClickListenner;
	private OnCommentAndLikeClickListenner	mOnCommentAndLikeClickListenner;
	/**
	 * VideoView of the row last bound at currentIndex; it is replaced on each such bind and used
	 * by stopVideo and the media callbacks.
	 */
	public VideoView				mVideoView;
	private MediaController			mMediaCtrl;
	public boolean					isPlaying;
	public boolean					isPaused;
	/**
	 * A value above 0 together with isPaused makes getView resume the attached player with start()
	 * instead of loading the film path again; -1 means load from the beginning.
	 */
	public int						playPosition = -1;
	/**
	 * List position whose row shows the video instead of its cover and play button; -1 means no
	 * row.
	 */
	public int						currentIndex = -1;

	public ListAdapterTrends(Context context) {
		this.context = context;// 上下文
	}

	public void setOnMoreCommentClickListenner(OnMoreCommentClickListenner l){
		mOnMoreCommentClickListenner = l;
	}
	
	public void setOnCommentAndLikeClickListenner(OnCommentAndLikeClickListenner l){
		mOnCommentAndLikeClickListenner = l;
	}
	public void freshData(ArrayList<LocalDynamic> array) {
	    this.array.clear();
	    this.array.addAll(array);
		notifyDataSetChanged();// 数据改变时刷新界面
	}
	/**
	 * The reset runs only while playing, but the redraw always runs; with currentIndex at -1 every
	 * film row goes back to showing its cover and play button.
	 */
	public void stopVideo(){
		if(mVideoView != null && isPlaying){
		    currentIndex = -1;
            playPosition = -1;
			mVideoView.pause();
			mVideoView.stopPlayback();
			mVideoView.seekTo(0);
			isPlaying = false;
			isPaused = false;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(rowLayout,null);
			holder = new ViewHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.txtTime);
			holder.mPhotoGridView = (PhotoGridView) convertView.findViewById(R.id.gridPhotoView);
			holder.mSurfaceView = (VideoView) convertView.findViewById(R.id.videoView);				
			holder.mMoreCommentView = (TextView) convertView.findViewById(R.id.txtCommentMore);
			holder.txtMonthView = (TextView) convertView.findViewById(R.id.txtMonth);
			holder.txtDayView = (TextView) convertView.findViewById(R.id.txtDay);
			
			holder.txtSubjectConentView = (TextView) convertView.findViewById(R.id.txtSubjectConent);
			holder.btnGood_rel_zan_txt_dataView = (TextView) convertView.findViewById(R.id.btnGood_rel_zan_txt_data);
			holder.txtCommentView[0] = (TextView) convertView.findViewById(R.id.txtComment1);
			holder.txtCommentView[1] = (TextView) convertView.findViewById(R.id.txtComment2);
			
			holder.btnComment_relLayout = (RelativeLayout) convertView.findViewById(R.id.btnComment_rel);
			holder.btnGood_rel_zanLayout = (RelativeLayout) convertView.findViewById(R.id.btnGood_rel_zan);
			holder.btnGood_rel_zan_img = (ImageView) convertView.findViewById(R.id.btnGood_rel_zan_img);
			
			holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.videoLayout);
			holder.videoCover = (ImageView) convertView.findViewById(R.id.video_image);
			holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_play_btn);
			// Keeping the holder in the tag lets a recycled view skip the findViewById lookups on
			// later binds.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(array.size()>0){
		final LocalDynamic _LocalDynamic = array.get(position);
		if(_LocalDynamic != null){
		    // time[0] fills the month view and time[1] the day view.
		    String[] time = ActivityTool.getTimeCalShow(context, _LocalDynamic.getCreated());
            holder.txtMonthView.setText(time[0]);
            holder.txtDayView.setText(time[1]);
            // The creation time is in seconds, since it is compared with the current time divided
            // by 1000.
            long createTime = _LocalDynamic.getCreated();
            long currentTime = System.currentTimeMillis() / 1000;
            long during = currentTime - createTime;
            StringBuilder timestr = new StringBuilder();
            // Each bucket divides by its own unit. For example, 90000 seconds is not under 86400
            // but is under 604800, so it shows 90000 / 86400 = 1 day; 20 days (1728000 s) falls in
            // the 30-day bucket and shows 1728000 / 604800 = 2 weeks.
            if(during<60*60){//1小时内
            	int minuteTime = (int)(during / 60);
            	timestr.append(String.valueOf(minuteTime)).append(context.getResources().getString(R.string.s_minute));
            }else if(during<60*60*24){//24小时内
            	int hourTime = (int)(during / 60 / 60);
            	timestr.append(String.valueOf(hourTime)).append(context.getResources().getString(R.string.s_hour));
            }else if(during<60*60*24*7){//7天内
            	int dayTime = (int)(during / 60 / 60 /24);
            	timestr.append(String.valueOf(dayTime)).append(context.getResources().getString(R.string.s_day));
            }else if(during<60*60*24*30){//30天内
            	int weekTime = (int)(during / 60 / 60 /24/7);
            	timestr.append(String.valueOf(weekTime)).append(context.getResources().getString(R.string.s_week));
            }else if(during<60*60*24*365){//一年内
            	int monthTime = (int)(during / 60 / 60 /24/30);
            	timestr.append(String.valueOf(monthTime)).append(context.getResources().getString(R.string.s_month));
            }else {
            	int yearTime = (int)(during / 60 / 60 /24/365);
            	timestr.append(String.valueOf(yearTime)).append(context.getResources().getString(R.string.s_year));
			}
		    
			holder.timeView.setText(timestr.toString());
			holder.txtSubjectConentView.setText(_LocalDynamic.getContent());
			// A post with no non-blank text, no images and no film gets no like, comment or
			// more-comment controls.
			if((_LocalDynamic.getContent() == null || _LocalDynamic.getContent().trim().length()==0) && ( _LocalDynamic.getImages() == null || _LocalDynamic.getImages().size() == 0) && _LocalDynamic.getFilm() == null){
				//当内容为空时，隐藏评论和点赞按钮
				holder.btnGood_rel_zanLayout.setVisibility(View.GONE);
				holder.btnComment_relLayout.setVisibility(View.GONE);
				holder.mMoreCommentView.setVisibility(View.GONE);
			}else{
				holder.btnGood_rel_zanLayout.setVisibility(View.VISIBLE);
				holder.btnComment_relLayout.setVisibility(View.VISIBLE);
				holder.mMoreCommentView.setVisibility(View.VISIBLE);
			}
			
			// Reset to the unliked image first, so a recycled row doesn't keep the liked image of
			// an earlier post.
			holder.btnGood_rel_zan_img.setImageResource(R.drawable.unzan);
			//如果用户已登陆，则查询本地是否已经点赞
			if(BaseApp.isLogin){
				// The stored value for this post number is compared with the logged-in user's
				// mxid; only a match shows the liked image.
				int mxid = FileUtil.getInstance().loadGoodInfo(BaseApp.context, String.valueOf(_LocalDynamic.getNo()));
				if(BaseApp.localUser!=null && mxid==BaseApp.localUser.getMxid()){
					holder.btnGood_rel_zan_img.setImageResource(R.drawable.zan);
				}
			}
			// A dynamic without a comments object is bound as one with none, so nothing of the item
			// bound before stays in a recycled row.
			if(_LocalDynamic.getComments() == null){
				_LocalDynamic.setComments(new LocalComment());
			}
			if(_LocalDynamic.getComments() != null){
				final int 						commentCount = _LocalDynamic.getComments().getCount();
				final long						likeCount = _LocalDynamic.getLikes(); 
				final ArrayList<LocalImage> 	imageArray = _LocalDynamic.getImages();
				final LocalFilm					_LocalFilm = _LocalDynamic.getFilm();
				ArrayList<LocalCommentItem>	commentarray = _LocalDynamic.getComments().getItem();
				// With 5 comments the label reads the more string, then 3, then comment_count,
				// counting those beyond the two shown below; this visibility overrides the one set
				// just above for non-empty posts.
				if(commentCount>0){
					String text = "";
					if(commentCount>2){
						text = context.getResources().getString(R.string.more)+(commentCount -2)+context.getResources().getString(R.string.comment_count);
						holder.mMoreCommentView.setVisibility(View.VISIBLE);
					}else{
						holder.mMoreCommentView.setVisibility(View.GONE);
					}
					holder.mMoreCommentView.setText(text);
					// The row position in the tag is how the listener tells which post was tapped;
					// like and comment buttons get the same tag below.
					holder.mMoreCommentView.setTag(position);
					holder.mMoreCommentView.setOnClickListener( new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mOnMoreCommentClickListenner.onMoreCommentClick(v);
						}
					});
				}else{
					holder.mMoreCommentView.setVisibility(View.GONE);
				}
				holder.btnGood_rel_zan_txt_dataView.setText(String.valueOf(likeCount));
				holder.btnGood_rel_zanLayout.setTag(position);
				holder.btnComment_relLayout.setTag(position);
				holder.btnGood_rel_zanLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnCommentAndLikeClickListenner.onLikeClick(v);
					}
				});
				holder.btnComment_relLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnCommentAndLikeClickListenner.onCommentClick(v);
					}
				});
				if(_LocalFilm != null){
					holder.videoLayout.setVisibility(View.VISIBLE);
			        ImageUtil.getInstance().getImage(_LocalFilm.getCover(), holder.videoCover);
					// A new controller is made on every bind of a film row; only the playing row
					// attaches it.
					mMediaCtrl = new MediaController(context, false);
					if(currentIndex == position){
						holder.videoPlayBtn.setVisibility(View.GONE);
						holder.videoCover.setVisibility(View.GONE);
						// A redraw while this row's view plays leaves it playing.
						boolean playingHere = isPlaying && mVideoView == convertView.findViewById(R.id.videoView);
						// When a different row is chosen, the old view's playback stops before
						// mVideoView moves. For example, row 3 plays and row 5's button is tapped:
						// currentIndex becomes 5, and binding row 5 finds playingHere false and
						// stops row 3's view.
						if((isPlaying || playPosition == -1) && !playingHere){
							if(mVideoView != null){
								mVideoView.stopPlayback();
							}
						}
				        mVideoView = (VideoView) convertView.findViewById(R.id.videoView);
				        mMediaCtrl.setAnchorView(mVideoView);
				        mMediaCtrl.setMediaPlayer(mVideoView);
				        mVideoView.setMediaController(mMediaCtrl);
				        mVideoView.requestFocus();
				        // Resume only a paused player that has a saved position; otherwise load
				        // the path, unless this same view is already playing, so a redraw doesn't
				        // restart it.
				        if(playPosition > 0 && isPaused){
				        	mVideoView.start();
				        	isPaused = false;
				        	isPlaying = true;
				        }else if(!playingHere){
							mVideoView.setVideoPath(_LocalFilm.getFilm());
				        	isPaused = false;
				        	isPlaying = true;
				        }
						// On completion the state is reset and the list redrawn, so the row shows
						// its cover and play button again.
						mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer mp) {
								if(mVideoView != null){
								    mVideoView.seekTo(0);
								    mVideoView.stopPlayback();
								    currentIndex = -1;
								    isPaused = false;
								    isPlaying = false;
								    notifyDataSetChanged();
								}
							}
						});
						mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
							@Override
							public boolean onError(MediaPlayer mp, int what, int extra) {
							    if(mVideoView != null){
							        mVideoView.seekTo(0);
	                                mVideoView.stopPlayback();
	                                currentIndex = -1;
	                                isPaused = false;
	                                isPlaying = false;
	                                notifyDataSetChanged();
							    }
								// Returning false reports the error as not handled by this
								// listener.
								return false;
							}
						});
				        // setVideoPath prepares the file asynchronously, so playback starts here
				        // once it is ready.
				        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							
							@Override
							public void onPrepared(MediaPlayer mp) {
								mVideoView.start();
							}
						});
					}else{
                        // Every other film row, including a recycled view that played before,
                        // shows its cover and play button.
                        holder.videoPlayBtn.setVisibility(View.VISIBLE);
                        holder.videoCover.setVisibility(View.VISIBLE);
                    }

					holder.videoPlayBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Resetting playPosition makes the redraw load this row's film from
							// the beginning.
							currentIndex = position;
							playPosition = -1;
							notifyDataSetChanged();
						}
					});
				}else{
					holder.videoLayout.setVisibility(View.GONE);
				}
				if(imageArray!=null && imageArray.size() >0){
					// A new grid adapter is built on each bind for the current post's images.
					PhotoGridAdpater		_PhotoGridAdpater 	= new PhotoGridAdpater(context,imageArray,holder.mPhotoGridView);
					holder.mPhotoGridView.setAdapter(_PhotoGridAdpater);
					holder.mPhotoGridView.setVisibility(View.VISIBLE);
					// The image list travels in the grid's tag, so the click handler opens the
					// images of the post bound last, not of the one bound when the handler was
					// made.
					holder.mPhotoGridView.setTag(imageArray);
					holder.mPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@SuppressWarnings("unchecked")
						@Override
						public void onItemClick(AdapterView<?> adapterView,View v, int position, long id) {
							// This position is the tapped cell in the grid, not the row position.
							ArrayList<LocalImage> 	_imageArray = (ArrayList<LocalImage>) adapterView.getTag();
							((BaseActivity)context).showBigImage(_imageArray,position);
						}
					});
				}else{
					// Clearing the adapter and listener keeps a recycled row from showing or
					// opening an earlier post's images.
					holder.mPhotoGridView.setVisibility(View.GONE);
					holder.mPhotoGridView.setAdapter(null);
					holder.mPhotoGridView.setOnItemClickListener(null);
				}
				
				//显示2条评论
				if(commentarray != null && commentarray.size() >0){
					int length = commentarray.size();
					if(length<2){
						LocalCommentItem _commentItem = commentarray.get(0);
						// Each line reads as the commenter's name, a colon, then the comment text.
						holder.txtCommentView[0].setText(_commentItem.getUser().getName()+":"+_commentItem.getContent());
						holder.txtCommentView[0].setVisibility(View.VISIBLE);
						holder.txtCommentView[1].setVisibility(View.GONE);
					}else{
						for(int index=0;index<2;index++){
							LocalCommentItem _commentItem = commentarray.get(index);
							holder.txtCommentView[index].setText(_commentItem.getUser().getName()+":"+_commentItem.getContent());
							holder.txtCommentView[index].setVisibility(View.VISIBLE);
						}
					}
					
				}else{
					// Without comment items both slots are hidden, whatever the count says.
					for(TextView _commentView:holder.txtCommentView){
						_commentView.setVisibility(View.GONE);
					}
				}
			}
		}
		}
		return convertView;
	}

	private class ViewHolder {
		RelativeLayout 			btnComment_relLayout;
		RelativeLayout 			btnGood_rel_zanLayout;		
		VideoView				mSurfaceView;
		PhotoGridView			mPhotoGridView;
		TextView				mMoreCommentView;
		TextView				txtMonthView;
		TextView 				timeView;
		TextView				txtDayView;
		TextView 				txtSubjectConentView;
		TextView 				btnGood_rel_zan_txt_dataView;
		/**
		 * Two slots, matching the two comments a row can show.
		 */
		TextView[] 				txtCommentView	= new TextView[2];
		ImageView				btnGood_rel_zan_img;
		RelativeLayout			videoLayout;
		ImageView				videoCover;
		ImageButton				videoPlayBtn;
	}
}
