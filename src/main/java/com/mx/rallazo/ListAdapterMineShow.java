/*
 * Feeds the list on a user's own show page from one row layout, item_mine_show, and switches its
 * sections on or off by position. Positions 0 to 2 are fixed header rows: a film player or an
 * add-video prompt, a like, share and comment bar for that film, and a photo wall or an add-photo
 * prompt. Every later position binds one dynamic from the list at position minus 3. The owner
 * pushes data with the fresh methods and setShowVideoShow, registers click callbacks through the
 * set...Listener methods, and calls stopVideo or releaseAllTask to end playback or image loading.
 * Playback state lives in shared fields, so only one VideoView, the one last bound for playback,
 * is held at a time.
 */
package com.mx.rallazo;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mx.dorvoza.ActivityTool;
import com.mx.dorvoza.FileUtil;
import com.mx.dorvoza.ImageUtil;
import com.mx.view.CircleImageView;
import com.mx.view.PhotoGridView;

import java.util.ArrayList;

public class ListAdapterMineShow extends BaseAdapter{
	String TAG = "ListAdapterMineShow";
	private Context context;
	/**
	 * Dynamics shown from position 3 on; freshDynamicData only ever replaces them as a whole.
	 */
	private ArrayList<LocalDynamic> array = null;
	/**
	 * Images for the photo wall row. The wall shows a capped prefix of this list, but a tap passes
	 * the whole list along with the tapped position.
	 */
	private ArrayList<LocalImage> photoArray = null;
	
	/**
	 * Set true when a row is bound to load or resume a video, and cleared by stopVideo or by
	 * completion.
	 */
	public boolean isPlaying;
	public boolean isPaused ;
	/**
	 * Set by releaseAllTask. While it is true, the photo wall row cancels its loads instead of
	 * binding data, and this class never sets it back.
	 */
	private boolean isCancelAllTask;
	private boolean isShowFilm;
	/**
	 * A value of -1 makes the next bind of the chosen row load the video path afresh. Only a value
	 * above 0 together with isPaused resumes the current view.
	 */
	public int playPosition = -1;
	/**
	 * List position whose video should play. At -1 every video row shows its cover and play
	 * button; a play click sets it, and completion or stopVideo clears it.
	 */
	public int currentIndex = -1;
	/**
	 * The single VideoView last bound for playback. Binding another row for playback stops this
	 * one first.
	 */
	public VideoView mVideoView;
	private LocalFilm film;
	/**
	 * Recreated on every bind of a row that shows a film.
	 */
	private MediaController mMediaCtrl;
	
    /**
     * Both lists start empty, so getCount returns 3 until dynamics arrive.
     */
    public ListAdapterMineShow(Context context){
    	this.context = context;
    	this.array = new ArrayList<LocalDynamic>();
    	this.photoArray = new ArrayList<LocalImage>();
    }
    
    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * reach the wall. A null list makes addAll throw after the old entries have already been
     * cleared.
     */
    public void freshPhotoData(ArrayList<LocalImage> photoList){
    	this.photoArray.clear();
    	this.photoArray.addAll(photoList);
    	this.notifyDataSetChanged();
    }
    
    /**
     * Same copy-then-redraw as freshPhotoData.
     */
    public void freshDynamicData(ArrayList<LocalDynamic> array){
    	this.array.clear();
    	this.array.addAll(array);
    	this.notifyDataSetChanged();
    }
    
    /**
     * A null film is ignored and the current state stays. Once a film is set, rows 0 and 1 show
     * it, since nothing here sets isShowFilm back to false.
     */
    public void setShowVideoShow(LocalFilm film){
    	if(film!=null){
    		isShowFilm = true;
    		this.film=film;
    		this.notifyDataSetChanged();
    	}
    }
    
    /**
     * Only raises the flag; the redraw makes the photo wall row cancel its PhotoWallAdapter tasks
     * on its next bind.
     */
    public void releaseAllTask(){
    	isCancelAllTask = true;
    	this.notifyDataSetChanged();
    }
    
	/**
	 * The stop steps are skipped unless something is playing, but the redraw always runs.
	 */
	public void stopVideo(){
		if(mVideoView!=null && isPlaying){
			// Clearing currentIndex before the redraw makes the played row show its cover and play
			// button again.
			currentIndex = -1;
			playPosition = -1;
			mVideoView.pause();
			mVideoView.stopPlayback();
			mVideoView.seekTo(0);
			isPlaying = false;
			isPaused = false;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The three fixed rows come first, so with no dynamics the list still has 3 rows.
		return array.size()+3;
	}

	@Override
	public Object getItem(int position) {
		// Rows are bound by position in getView, so no item object or id is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	 /**
	  * Calls the callback from setAddVideoListener without a null check, so that setter must run
	  * before the add-video area can be tapped.
	  */
	 private View.OnClickListener addVideoClickListener =  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAddVideoListener.onAddVideoListener(v);
			}
		}; 
		 
  /**
   * Requires the adapter's context to be a BaseActivity. The wall shows the first entries of
   * photoArray in order, so a tapped position indexes the same image in the full list.
   */
  private AdapterView.OnItemClickListener thumbPhotoItemClickListener = new AdapterView.OnItemClickListener() {
	   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
	    	((BaseActivity)context).showBigImage(photoArray, position);	
		}  
		};
		
	/**
	 * Like addVideoClickListener, this needs setAddPhotoListener to have been called first.
	 */
	private View.OnClickListener addPhotoWallClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mAddPhotoListener.onAddPhotoListener(v);
		}
	};
	
	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		// Captured so the play-button listeners know the row they were made for.
		final int mPosition = position;
		ViewHolder holder; 
		// A new row builds its holder once and stores it as the view's tag, and recycled rows
		// reuse those lookups. Because any row can be recycled into any position, each branch
		// below hides the sections it doesn't use.
		if (convertView == null) {   
            holder = new ViewHolder();  
    		convertView = LayoutInflater.from(context).inflate(  
                       R.layout.item_mine_show, null); 
    		holder.videoLayout = (RelativeLayout)convertView.findViewById(R.id.videoLayout);
			holder.videoCover = (ImageView) convertView.findViewById(R.id.video_image);
			holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_play_btn);
			holder.mrel_add_height_video = (RelativeLayout)convertView.findViewById(R.id.rel_add_height_video);
			holder.layout_tab_mine_my_show_popularity = (LinearLayout)convertView.findViewById(R.id.layout_tab_mine_my_show_popularity);
			holder.layout_tab_my_show_forward = (RelativeLayout)convertView.findViewById(R.id.layout_tab_my_show_forward);
			holder.layout_tab_my_show_comment = (RelativeLayout)convertView.findViewById(R.id.layout_tab_my_show_comment);
			holder.layout_tab_my_show_zan = (RelativeLayout)convertView.findViewById(R.id.layout_tab_my_show_zan);
			holder.layout_tab_my_show_zan_btn = (Button)convertView.findViewById(R.id.layout_tab_my_show_zan_btn);
			holder.layout_tab_my_show_zan_img = (ImageView)convertView.findViewById(R.id.layout_tab_my_show_zan_img);
    		holder.rel_add_photowall = (RelativeLayout)convertView.findViewById(R.id.rel_add_photowall);
    		holder.mPhotoWall = (PhotoGridView) convertView.findViewById(R.id.photo_wall);
    		holder.trends = (RelativeLayout)convertView.findViewById(R.id.trends);
    		holder.timeView = (TextView)convertView.findViewById(R.id.txtTime);
    		holder.mPhotoGridView = (PhotoGridView)convertView.findViewById(R.id.gridPhotoView);
    		holder.mMoreCommentView = (TextView)convertView.findViewById(R.id.txtCommentMore);
    		holder.txtMonthView = (TextView)convertView.findViewById(R.id.txtMonth);
    		holder.txtDayView = (TextView)convertView.findViewById(R.id.txtDay);
    		holder.txtSubjectConentView = (TextView)convertView.findViewById(R.id.txtSubjectConent);
    		holder.btnGood_rel_zan_txt_dataView = (TextView)convertView.findViewById(R.id.btnGood_rel_zan_txt_data);
    		holder.txtCommentView[0] = (TextView)convertView.findViewById(R.id.txtComment1);
    		holder.txtCommentView[1] = (TextView)convertView.findViewById(R.id.txtComment2);

    		holder.btnComment_relLayout = (RelativeLayout)convertView.findViewById(R.id.btnComment_rel);
    		holder.btnGood_rel_zanLayout = (RelativeLayout)convertView.findViewById(R.id.btnGood_rel_zan);
    		
    		holder.videoLayout_sub = (RelativeLayout)convertView.findViewById(R.id.videoLayout_sub);
			holder.videoCover_sub = (ImageView) convertView.findViewById(R.id.video_image_sub);
			holder.videoPlayBtn_sub = (ImageButton) convertView.findViewById(R.id.video_play_btn_sub);
			holder.btnGood_rel_zan_img = (ImageView)convertView.findViewById(R.id.btnGood_rel_zan_img);
    		convertView.setTag(holder);    
        } else {  
        	holder = (ViewHolder)convertView.getTag();  
        } 
		Log.e(TAG, "holder = " + holder);
		// Row 0 shows the film player when a film is set, and the add-video prompt otherwise.
		if(position==0){
			if(isShowFilm){
				holder.videoLayout.setVisibility(View.VISIBLE);
				holder.mrel_add_height_video.setVisibility(View.GONE);
				ImageUtil.getInstance().getImage(film.getCover(), holder.videoCover);
				mMediaCtrl = new MediaController(context, false);
				 // This row was picked by a play click, so the cover is hidden and this row's
				 // VideoView becomes the shared one.
				 if(currentIndex == position){
		        	holder.videoPlayBtn.setVisibility(View.GONE);
		        	holder.videoCover.setVisibility(View.GONE);
		        	// A redraw while this row's view plays leaves it playing.
		        	boolean playingHere = isPlaying && mVideoView == convertView.findViewById(R.id.videoView);
		        	// Stops the view held before when something is playing or a fresh start was
		        	// requested, so the old view doesn't keep running beside the new one.
		        	if((isPlaying || playPosition==-1) && mVideoView!=null && !playingHere)
		        		mVideoView.stopPlayback();
		        	mVideoView = (VideoView)convertView.findViewById(R.id.videoView);
		        	mMediaCtrl.setAnchorView(mVideoView);
		        	mMediaCtrl.setMediaPlayer(mVideoView);
		        	mVideoView.setMediaController(mMediaCtrl);
		        	mVideoView.requestFocus();
		        	// A saved position plus a pause resumes without reloading. Otherwise, unless
		        	// this same view is already playing, the path is set and onPrepared starts
		        	// playback.
		        	if(playPosition>0 && isPaused){
		        		mVideoView.start();
		        		isPaused=false;
		        		isPlaying=true;
		        	}else if(!playingHere){
			        	mVideoView.setVideoPath(film.getFilm());
		        		isPaused=false;
		        		isPlaying=true;
		        	}
		        	// At the end of the video, playback rewinds and stops and currentIndex becomes
		        	// -1; the redraw then brings the cover and play button back.
		        	mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							if(mVideoView != null){
								mVideoView.seekTo(0);
								mVideoView.stopPlayback();
								currentIndex=-1;
								isPaused=false;
								isPlaying=false;
								notifyDataSetChanged();
							}
						}
					});
		        	// setVideoPath prepares asynchronously, so playback starts here once the
		        	// player is ready.
		        	mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						
						@Override
						public void onPrepared(MediaPlayer mp) {
							mVideoView.start();
						}
					});
		        }else{
		        	Log.e(TAG, "film.getCover() = " + film.getCover());
		        	Log.e(TAG, "film.getFilmPath() = " + film.getFilm());
		        	holder.videoPlayBtn.setVisibility(View.VISIBLE);
		        	holder.videoCover.setVisibility(View.VISIBLE);
		        }
			 	// Marks this row for playback and forces a fresh load; the redraw that follows
			 	// runs the currentIndex branch above.
			 	holder.videoPlayBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						currentIndex= mPosition;
						playPosition = -1;
						notifyDataSetChanged();
					}
				});
			}else{
				holder.mrel_add_height_video.setVisibility(View.VISIBLE);
				holder.videoLayout.setVisibility(View.GONE);
				holder.mrel_add_height_video.setOnClickListener(addVideoClickListener);
			}
			holder.layout_tab_mine_my_show_popularity.setVisibility(View.GONE);
    		holder.rel_add_photowall.setVisibility(View.GONE);
			holder.mPhotoWall.setVisibility(View.GONE);
			// A recycled wall row may still hold a PhotoWallAdapter, so its loads are cancelled
			// and the reference is dropped.
			if(holder.mAdapter!=null){
				holder.mAdapter.cancelAllTasks();
				holder.mAdapter = null;
			}
			holder.trends.setVisibility(View.GONE);
		}else if(position==1){
			if(isShowFilm){
				// Not liked, unless the record below says so: a redraw after an unlike or a logout
				// drops the liked mark.
				holder.layout_tab_my_show_zan_img.setImageResource(R.drawable.unzan);
				if (BaseApp.isLogin) {
					// The value loaded for this film's number is compared with the logged-in
					// user's mxid, and only a match shows the liked icon.
					int mxid = FileUtil.getInstance().loadGoodVideoInfo(BaseApp.context, String.valueOf(film.getNo()));
					if (BaseApp.localUser != null && mxid == BaseApp.localUser.getMxid()) {
						holder.layout_tab_my_show_zan_img.setImageResource(R.drawable.zan);
					}
				}
				holder.layout_tab_mine_my_show_popularity.setVisibility(View.VISIBLE);
				// The label is the good string followed by the film's like count.
				holder.layout_tab_my_show_zan_btn.setText(context.getResources().getString(R.string.good)+film.getLikes());
				holder.layout_tab_my_show_forward.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mShareListener.onShare(v);
					}
				});
				holder.layout_tab_my_show_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCommentListener.onComment(v);
					}
				});
				holder.layout_tab_my_show_zan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mGoodListener.onLike(v);
					}
				});
			}else{
				holder.layout_tab_mine_my_show_popularity.setVisibility(View.GONE);
				// Listeners are cleared so that a recycled bar with no film doesn't call share,
				// comment or like.
				holder.layout_tab_my_show_forward.setOnClickListener(null);
				holder.layout_tab_my_show_comment.setOnClickListener(null);
				holder.layout_tab_my_show_zan.setOnClickListener(null);
			}
			holder.videoLayout.setVisibility(View.GONE);
			holder.mrel_add_height_video.setVisibility(View.GONE);
    		holder.rel_add_photowall.setVisibility(View.GONE);
			holder.mPhotoWall.setVisibility(View.GONE);
			if(holder.mAdapter!=null){
				holder.mAdapter.cancelAllTasks();
				holder.mAdapter = null;
			}
			holder.trends.setVisibility(View.GONE);
		}else if(position==2){
			Log.e(TAG, "photoArray.size() = " + photoArray.size());
			// After releaseAllTask this row only cancels loads. The wall and prompt keep whatever
			// visibility they had before.
			if(isCancelAllTask){
				if(holder.mAdapter!=null)
    				holder.mAdapter.cancelAllTasks();
			}else{
				if(photoArray.size()>0){
	    			holder.rel_add_photowall.setVisibility(View.GONE);
					holder.mPhotoWall.setVisibility(View.VISIBLE);
					// The wall is capped: with a cap of N, photos past the first N are not shown
					// there.
					int photoSize = photoArray.size();
					if(photoSize>BaseActivity.MAX_PHOTO_WALL_COUNT)
						photoSize=BaseActivity.MAX_PHOTO_WALL_COUNT;
					String[] array = new String[photoSize]; 
					for(int i=0 ; i < array.length ; i++){
						array[i] = photoArray.get(i).getThumb();
					}
					
					// The earlier adapter's loads are cancelled before it is dropped.
					if(holder.mAdapter!=null){
						holder.mAdapter.cancelAllTasks();
					}
					// A new wall adapter is built from the thumbnail paths on each bind of this
					// row.
					holder.mAdapter = new PhotoWallAdapter(context, 0, array, holder.mPhotoWall);
					holder.mPhotoWall.setAdapter(holder.mAdapter);
					// The wall carries the full photo list as its tag.
					holder.mPhotoWall.setTag(photoArray);
					holder.mPhotoWall.setOnItemClickListener(thumbPhotoItemClickListener);
	    		}else{
	    			holder.rel_add_photowall.setVisibility(View.VISIBLE);
	    			holder.mPhotoWall.setVisibility(View.GONE);
    				if(holder.mAdapter!=null){
    					holder.mAdapter.cancelAllTasks();
    					holder.mAdapter = null;
    				}
	    			holder.rel_add_photowall.setOnClickListener(addPhotoWallClickListener);
	    		}
					
			}
			holder.videoLayout.setVisibility(View.GONE);
			holder.mrel_add_height_video.setVisibility(View.GONE);
			holder.layout_tab_mine_my_show_popularity.setVisibility(View.GONE);
			holder.trends.setVisibility(View.GONE);
		}else{
    		if(array.size() > 0){
    			holder.trends.setVisibility(View.VISIBLE);
    			// Position 3 maps to index 0 of the dynamics list.
    			final LocalDynamic item = array.get(position-3);
			      if (item != null) {
			    	  // The first two entries of the returned array fill the month and day labels.
			    	  String[] arr = ActivityTool.getTimeCalShow(context,item.getCreated());
			    	  
			    	  Log.e(TAG, "holder.txtMonthView = " + holder.txtMonthView);
			    	 
			    	  holder.txtMonthView.setText(arr[0]);
			    	  holder.txtDayView.setText(arr[1]);
			    	  long createTime = item.getCreated();
			    	  // getCreated is subtracted from currentTimeMillis divided by 1000, so it is
			    	  // taken in seconds.
			    	  long during = System.currentTimeMillis()/1000-createTime;
			    	  String  timestr;
			    	  // The unit is chosen by range and the value is truncated. For example, 5000
			    	  // s is under a day and gives 5000/3600 = 1 hour; 864000 s is under 30 days
			    	  // and gives 864000/604800 = 1 week. Anything under 60 s shows 0 minutes.
			    	  if(during<60*60){
							timestr = String.valueOf(during/60 )+ context.getResources().getString(R.string.s_minute);
						}
						else if(during<60*60*24){
							timestr = String.valueOf(during/(60*60) )+ context.getResources().getString(R.string.s_hour);
						}
						else if(during<60*60*24*7){
							timestr = String.valueOf(during/(60*60*24) )+ context.getResources().getString(R.string.s_day);
						}
						else if(during<60*60*24*30){
							timestr = String.valueOf(during/(60*60*24*7) )+ context.getResources().getString(R.string.s_week);
						}
						else if(during<60*60*24*365){
							timestr = String.valueOf(during/(60*60*24*30) )+ context.getResources().getString(R.string.s_month);
						}
						else{
							timestr = String.valueOf(during/(60*60*24*365) )+ context.getResources().getString(R.string.s_year);
						}
			    	  
			    	  holder.timeView.setText(timestr);
			    	  holder.txtSubjectConentView.setText(item.getContent());
			    	  // A dynamic with no text, no images and no film hides its like, comment and
			    	  // more-comments views. The comment-count step below can still show the
			    	  // more-comments view again.
			    	  if((item.getContent()==null || item.getContent().trim().length()==0) && (item.getImages()==null || item.getImages().size()==0) &&  item.getFilm()==null){
			    		  holder.btnGood_rel_zanLayout.setVisibility(View.GONE);
			    		  holder.btnComment_relLayout.setVisibility(View.GONE);
			    		  holder.mMoreCommentView.setVisibility(View.GONE);
			    	  }else{
			    		  holder.btnGood_rel_zanLayout.setVisibility(View.VISIBLE);
			    		  holder.btnComment_relLayout.setVisibility(View.VISIBLE);
			    		  holder.mMoreCommentView.setVisibility(View.VISIBLE);
			    	  }
			    	  
			    	  // Reset to unliked before the check, as in row 1.
			    	  holder.btnGood_rel_zan_img.setImageResource(R.drawable.unzan);
			    	  if(BaseApp.isLogin){
			    		  // Same check as the film bar, but it uses the dynamic's number and
			    		  // loadGoodInfo.
			    		  int mxid = FileUtil.getInstance().loadGoodInfo(BaseApp.context, String.valueOf(item.getNo()));
							if (BaseApp.localUser != null && mxid == BaseApp.localUser.getMxid()) {
								holder.btnGood_rel_zan_img.setImageResource(R.drawable.zan);
							}
							
			    	  }

			    	// A dynamic without a comments object is bound as one with none, so nothing of
			    	// the item bound before stays in a recycled row.
			    	if(item.getComments()==null){
			    		item.setComments(new LocalComment());
			    	}
			    	if(item.getComments()!=null){
				    	  int commentCount = item.getComments().getCount();
				    	  long goodCount =   item.getLikes();//点赞
				    	  final ArrayList<LocalImage> imgs = item.getImages();
				    	  LocalFilm film = item.getFilm();
				    	  final ArrayList<LocalCommentItem> comments = item.getComments().getItem();
				    	  // Two comments are shown inline, so the more line counts the rest: 5
				    	  // comments give the more string, then 3, then the count string.
				    	  if(commentCount > 0){
				    		  String commentStr = "";
				    		  if(commentCount > 2){
				    			  commentStr = context.getResources().getString(R.string.more) + (commentCount-2) + context.getResources().getString(R.string.comment_count);
				    			  holder.mMoreCommentView.setVisibility(View.VISIBLE);
				    		  }else{
				    			 
				    			  holder.mMoreCommentView.setVisibility(View.GONE);
				    		  }
				    		  holder.mMoreCommentView.setText(commentStr);
				    		  // The listeners read the row position from this tag.
				    		  holder.mMoreCommentView.setTag(position);
				    		  holder.mMoreCommentView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mCommentListener.onComment(v);
									}
								});
				    	  }else{
				    		  holder.mMoreCommentView.setVisibility(View.GONE);
				    	  }
				    	  holder.btnGood_rel_zan_txt_dataView.setText(String.valueOf(goodCount));
				    	  holder.btnGood_rel_zanLayout.setTag(position);
				    	  holder.btnComment_relLayout.setTag(position);
				    	  holder.btnGood_rel_zanLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mGoodListener.onLike(v);
								}
							});
				    	  holder.btnComment_relLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mCommentListener.onComment(v);
								}
							});
				    	  // An embedded film goes through the same playback steps as row 0, but
				    	  // with this row's videoView_sub.
				    	  if(film!=null){
				    		  holder.videoLayout_sub.setVisibility(View.VISIBLE);
				    		  ImageUtil.getInstance().getImage(film.getCover(), holder.videoCover_sub);
				    		  mMediaCtrl = new MediaController(context, false);
				    		  // Only the row whose play button was tapped binds the shared
				    		  // VideoView; every other film row keeps its cover and play button.
				    		  if(currentIndex == position){
				  	        	holder.videoPlayBtn_sub.setVisibility(View.GONE);
				  	        	holder.videoCover_sub.setVisibility(View.GONE);
				  	        	boolean playingHere = isPlaying && mVideoView == convertView.findViewById(R.id.videoView_sub);
				  	        	if((isPlaying || playPosition==-1) && mVideoView!=null && !playingHere)
				  	        		mVideoView.stopPlayback();
				  	        	mVideoView = (VideoView)convertView.findViewById(R.id.videoView_sub);
				  	        	mMediaCtrl.setAnchorView(mVideoView);
				  	        	mMediaCtrl.setMediaPlayer(mVideoView);
				  	        	mVideoView.setMediaController(mMediaCtrl);
				  	        	mVideoView.requestFocus();
				  	        	if(playPosition>0 && isPaused){
				  	        		mVideoView.start();
				  	        		isPaused=false;
				  	        		isPlaying=true;
				  	        	}else if(!playingHere){
				  		        	mVideoView.setVideoPath(film.getFilm());
				  	        		isPaused=false;
				  	        		isPlaying=true;
				  	        	}
				  	        	mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				  							
				  					@Override
				  					public void onCompletion(MediaPlayer arg0) {
				  						if(mVideoView != null){
				  							mVideoView.seekTo(0);
				  							mVideoView.stopPlayback();
				  							currentIndex=-1;
				  							isPaused=false;
				  							isPlaying=false;
				  							notifyDataSetChanged();
				  						}
				  					}
				  				});
				  	        	
				  	        	mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
									@Override
									public void onPrepared(MediaPlayer mp) {
										mVideoView.start();
									}
								});
				  	        }else{
				  	        	holder.videoPlayBtn_sub.setVisibility(View.VISIBLE);
				  	        	holder.videoCover_sub.setVisibility(View.VISIBLE);
				  	        }
				    		  holder.videoPlayBtn_sub.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										currentIndex= mPosition;
										playPosition = -1;
										notifyDataSetChanged();
									}
								});
				    	  }else{
				    		  holder.videoLayout_sub.setVisibility(View.GONE);
				    	  }
				    	  
				    	  if(imgs!=null && imgs.size()>0){
				    		  // A fresh grid adapter is built for this dynamic's images on each
				    		  // bind.
				    		  PhotoGridAdpater _PhotoGridAdpater = new PhotoGridAdpater(context, imgs, null);
				    		  holder.mPhotoGridView.setAdapter(_PhotoGridAdpater);
				    		  holder.mPhotoGridView.setVisibility(View.VISIBLE);
				    	  }else{
				    		  holder.mPhotoGridView.setVisibility(View.GONE);
				    	  }
				    	  // Inline comments come from the item list, which is read apart from the
				    	  // count used for the more line.
				    	  if(comments!=null && comments.size()>0){
				    		  int commentSize = comments.size();
				    		  // With one comment, only the first slot is filled, and the second
				    		  // slot, which may be left over from a recycled row, is hidden.
				    		  if(commentSize<2){
				    			  LocalCommentItem  info = comments.get(0);
				    			  holder.txtCommentView[0].setText(info.getContent());
				        		  holder.txtCommentView[0].setVisibility(View.VISIBLE);
				        		  holder.txtCommentView[1].setVisibility(View.GONE);
				    		  }else{
					    		  for(int i=0 ;i < 2 ; i++){
					    			  LocalCommentItem  info = comments.get(i);
					    			  holder.txtCommentView[i].setText(info.getContent());
					        		  holder.txtCommentView[i].setVisibility(View.VISIBLE);
					    		  }
				    		  }
				    	  }else{
				    		  // With no comments, both slots are hidden.
				    		  for(TextView t:holder.txtCommentView)
				    			  t.setVisibility(View.GONE);
				    	  }
			    	}
			     }
    		}
    		// Header sections are hidden, and a wall adapter left over from a recycled header row
    		// is cancelled.
    		holder.videoLayout.setVisibility(View.GONE);
    		holder.mrel_add_height_video.setVisibility(View.GONE);
    		holder.rel_add_photowall.setVisibility(View.GONE);
			holder.layout_tab_mine_my_show_popularity.setVisibility(View.GONE);
			holder.mPhotoWall.setVisibility(View.GONE);
			if(holder.mAdapter!=null){
				holder.mAdapter.cancelAllTasks();
				holder.mAdapter = null;
			}
    	}
		
		
		return convertView;
	}
	
	/**
	 * Caches the view lookups of one inflated row, so that rebinding doesn't repeat findViewById.
	 */
	private class ViewHolder {
		RelativeLayout videoLayout;
		ImageView videoCover ;
		ImageButton videoPlayBtn ;
		RelativeLayout mrel_add_height_video;
		RelativeLayout rel_add_photowall ;
		 PhotoWallAdapter mAdapter;
		 PhotoGridView mPhotoWall;
		RelativeLayout trends;
		TextView timeView;
		PhotoGridView mPhotoGridView;//显示图片
		TextView mMoreCommentView;
		/**
		 * The two inline comment slots, filled in order.
		 */
		TextView []txtCommentView = new TextView[2];
		
		TextView txtMonthView;
		TextView txtDayView;
		TextView txtSubjectConentView;
		CircleImageView iconView;
		TextView btnGood_rel_zan_txt_dataView;
		ImageView btnGood_rel_zan_img;
		RelativeLayout btnComment_relLayout;
		RelativeLayout btnGood_rel_zanLayout;
		
		RelativeLayout videoLayout_sub;
		ImageView videoCover_sub ;
		ImageButton videoPlayBtn_sub ;
		
		LinearLayout layout_tab_mine_my_show_popularity;
		RelativeLayout layout_tab_my_show_forward;
		RelativeLayout layout_tab_my_show_comment;
		RelativeLayout layout_tab_my_show_zan;
		Button layout_tab_my_show_zan_btn;
		ImageView layout_tab_my_show_zan_img;

	}
	
	/**
	 * Each callback receives the clicked view. On dynamic rows, the like, comment and
	 * more-comments views carry the list position as their tag.
	 */
	public void setAddVideoListener(AddVideoListener l){
		mAddVideoListener=l;
	}
	
	AddVideoListener mAddVideoListener;
	public interface AddVideoListener{
		void onAddVideoListener(View v);
	}
	
	public void setAddPhotoListener(AddPhotoListener l){
		mAddPhotoListener=l;
	}
	
	AddPhotoListener mAddPhotoListener;
	public interface AddPhotoListener{
		void onAddPhotoListener(View v);
	}
	
	/**
	 * Called from the film bar's forward area.
	 */
	public void setShareListener(ShareListener l){
		mShareListener=l;
	}
	
	ShareListener mShareListener;
	public interface ShareListener{
		void onShare(View view);
	}
	
	/* 评论接口*/
	public void setCommentListener(CommentListener l){
		mCommentListener=l;
	}
	
	CommentListener mCommentListener;
	public interface CommentListener{
		void onComment(View v);
	}
	/*点赞接口*/
	public void setGoodListener(GoodListener l){
		mGoodListener=l;
	}
	GoodListener mGoodListener;
	public interface GoodListener{
		void onLike(View v);
	}
}
