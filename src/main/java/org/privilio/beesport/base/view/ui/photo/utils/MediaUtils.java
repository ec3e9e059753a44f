/*
 * Builds catalogues of the device's images or videos from MediaStore, grouped by parent folder and
 * keyed by absolute folder path, plus one extra entry that collects every item. loadMedia picks
 * the image path or the video path; images take a single cursor pass. Videos go through
 * queryVideos and buildVideoMap, then assignThumbnails sorts the all-videos list newest first and
 * writes JPEG frame thumbnails into a cache folder. Past the fifteenth video, that work is handed
 * to a background thread. Helpers for down-sampled bitmap decoding and duration text complete the
 * class.
 */
package org.privilio.beesport.base.view.ui.photo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.ui.photo.model.MediaItem;
import org.privilio.beesport.base.view.ui.photo.model.MediaType;

public class MediaUtils {
	
	/**
	 * An unknown mediaType yields an empty map, while the video path can return null when the
	 * query gives no cursor.
	 */
	public static Map<String, MediaType> loadMedia(int mediaType,Context activity) throws IOException{
		//多媒体映射
		Map<String, MediaType> mediasMap = new HashMap<String, MediaType>();
		
		//加载图片
		if(BeeMediaType.MEDIA_PHOTO.getType()==mediaType){
			mediasMap = loadImages(activity);
		}else if(BeeMediaType.MEDIA_VIDEO.getType()==mediaType){
			//加载视频
			mediasMap = loadVideos(activity);
		}
		return mediasMap;
	}
	
	/**
	 * 遍历所有图片
	 */
	public static Map<String, MediaType> loadImages(final Context mContext) {
		Map<String, MediaType> imgMap = new HashMap<String, MediaType>();
		//所有图片
		MediaType mediaType = new MediaType();
		mediaType.setName("所有图片");
		mediaType.setPath("所有图片");
		mediaType.setItems(new ArrayList<MediaItem>());
		// The all-images entry uses one fixed string for its key, name and path; folder entries
		// use absolute paths as keys.
		imgMap.put("所有图片", mediaType);
		
		Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = mContext.getContentResolver() ;
		// Only JPEG and PNG rows are returned, newest modification first, so every list is built
		// in that order.
		Cursor cursor = cr.query(imgUri, null, MediaStore.Images.Media.MIME_TYPE + " in(?, ?)", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		int columnTime = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
		//从最新的图片开始读取.
		//当游标到达末尾时，moveToNext方法返回false
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String path = cursor.getString(columnIndex);  
			// Rows with no path, or whose path contains "video_thumb", are skipped; each skip must
			// advance the cursor itself, or the loop would never end.
			if(path == null || path.contains("video_thumb")){
				cursor.moveToNext();
				continue;
			}
			
			long time = cursor.getLong(columnTime);
			if(StringUtil.isBlank(path)){
				cursor.moveToNext();
				continue;			
			}
			
			//获取该图片的父路径名
			File tempFile = new File(path).getParentFile();
			// A path with no folder part has no parent and is skipped.
			if(tempFile == null){
				cursor.moveToNext();
				continue;
			}
			
			String dirPath = tempFile.getAbsolutePath();
			//存放到HashMap中
			if(imgMap.containsKey(dirPath)){
				MediaItem mediaItem = new MediaItem(path);
				mediaItem.setDateAdded(time);
				imgMap.get(dirPath).getItems().add(mediaItem);
				// Images in folders whose path contains "emoji" stay in their own folder entry but
				// are left out of the all-images list; otherwise the same MediaItem object is
				// shared by both lists.
				if(!dirPath.contains("emoji")){
					imgMap.get("所有图片").getItems().add(mediaItem);
				}
			}else{
				MediaType tempMediaType = new MediaType();
				List<MediaItem> mediaItems = new ArrayList<MediaItem>();
				MediaItem mediaItem = new MediaItem(path);
				mediaItem.setDateAdded(time);
				mediaItems.add(mediaItem);
				tempMediaType.setItems(mediaItems);
				tempMediaType.setPath(dirPath);
				// The folder name is the last path segment, for example
				// "/storage/emulated/0/DCIM/Camera" gives "Camera".
				tempMediaType.setName(dirPath.substring(dirPath.lastIndexOf(File.separator)+1, dirPath.length()));
				imgMap.put(dirPath, tempMediaType);
				if(!dirPath.contains("emoji")){
					imgMap.get("所有图片").getItems().add(mediaItem);
				}
			}
			cursor.moveToNext();
		}
		//释放资源
		cursor.close() ;
		return imgMap;
	}

	/**
	 * 加载视频
	 */
	private static Map<String, MediaType> loadVideos(Context mContext) throws IOException{
		Cursor cursor = queryVideos(mContext);
		if(cursor==null)
			return null;
		// The finally block closes the cursor even if building the map or writing thumbnails
		// throws.
		try {
			return buildVideoMap(mContext, cursor);
		} finally {
			cursor.close();
		}
	}
	
	private static Cursor queryVideos(Context mContact){
		String[] mediaColumns = {
	            MediaStore.Video.Media._ID, 
	            MediaStore.Video.Media.DATA,
	            MediaStore.Video.Media.TITLE, 
	            MediaStore.Video.Media.MIME_TYPE,
	            MediaStore.Video.Media.DISPLAY_NAME,
	            MediaStore.Video.Media.DURATION,
	            MediaStore.Video.Media.DATE_ADDED,
	            MediaStore.Video.Media.SIZE };
	    // No sort order is asked for; the list is ordered later, in assignThumbnails.
	    Cursor cursor = mContact.getContentResolver().query(
		        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
	    return cursor;
	}
	
	private static Map<String, MediaType> buildVideoMap(Context mContext,Cursor cursor) throws IOException{
		Map<String, MediaType> videoMap = new HashMap<String, MediaType>();
		//所有视频
		MediaType mediaType = new MediaType();
		mediaType.setName("所有视频");
		mediaType.setPath("所有视频");
		mediaType.setItems(new ArrayList<MediaItem>());
		videoMap.put("所有视频", mediaType);
		//游标移动到第一条数据
		cursor.moveToFirst();
		//遍历数据
		while(!cursor.isAfterLast()){
			//每次从游标中取出来的数据不同，保存到各自对应的结构中缓存起来
			long videoDuration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
			long videoSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
			String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
			String videoTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
			// Images.Media.DATE_ADDED names the same date_added column that the video projection
			// includes.
			long modifiedTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
			if(StringUtil.isBlank(videoPath)){
				cursor.moveToNext();
				continue;			
			}
			
			File tempFile = new File(videoPath).getParentFile();
			if(tempFile == null){
				cursor.moveToNext();
				continue;
			}
			
			String videoParentPath = tempFile.getAbsolutePath();
			//构建MediaItem
			MediaItem mediaItem = new MediaItem();
			mediaItem.setMediaType(BeeMediaType.MEDIA_VIDEO.getType());
			mediaItem.setDurationText(formatDuration(videoDuration));
			mediaItem.setPath(videoPath);
			mediaItem.setDateAdded(modifiedTime);
			mediaItem.setSize(Long.valueOf(videoSize));
			mediaItem.setDuration(Long.valueOf(videoDuration));
			mediaItem.setTitle(videoTitle);
			// Unlike images, every video also joins the all-videos list, with no folder filter.
			if(videoMap.containsKey(videoParentPath)){
				videoMap.get(videoParentPath).getItems().add(mediaItem);
				videoMap.get("所有视频").getItems().add(mediaItem);
			}else{
				MediaType tempMediaType = new MediaType();
				List<MediaItem> mediaItems = new ArrayList<MediaItem>();
				mediaItems.add(mediaItem);
				tempMediaType.setItems(mediaItems);
				tempMediaType.setPath(videoParentPath);
				tempMediaType.setName(videoParentPath.substring(videoParentPath.lastIndexOf(File.separator)+1,
						videoParentPath.length()));
				videoMap.put(videoParentPath, tempMediaType);
				videoMap.get("所有视频").getItems().add(mediaItem);
			}
			//移动到下一条数据
			cursor.moveToNext();
		}
		//获取当前类型
	    MediaType currentMediaType = videoMap.get("所有视频");
	    //加载当前类型下的媒体文件
	    List<MediaItem> stories = currentMediaType.getItems();
	    //为每一个视频设置缩略图
	    assignThumbnails(stories, mContext);
		// Folder lists hold the same MediaItem objects as the all-videos list, so the thumbnail
		// paths set there appear in the folders too; only the all-videos list is reordered.
		return videoMap;
	}
	
	private static void assignThumbnails(List<MediaItem> stories, Context mContext) throws IOException
	{
		sortByDate(stories);
		int count = 0;
	    for (MediaItem story : stories) 
	    {
	    	count += 1;
	    	//当超出默认初始化显示条目后，启动异步线程预先缓存剩下的缩略图
	    	if (stories.size()>15 && count == 15){
	    		try {
	    			preloadThumbnails(mContext);
				} catch (Exception e) {
				}
	    		
	    	}
	    	
		    String videoPath = story.getPath();
		    String videoTitle = story.getTitle();
		    String thumb = "";
		    if (stories.size()>15)
		    {
		    	if (count<15){
		    		thumb = getVideoThumbnail(videoPath,videoTitle);
		    	}
		    	else
		    		 thumb = getThumbnailFile(videoTitle).getPath();    	
		    }
		    else{
		    	thumb = getVideoThumbnail(videoPath,videoTitle);  
		    }
		    
		    // A blank result means no thumbnail could be written, and the item's thumbnail path
		    // stays unset.
		    if(!StringUtil.isBlank(thumb)){
		    	story.setThumbnailPath(thumb);
		    }
	    }
	}
	
	private static void sortByDate(List<MediaItem> stories){
		//使用旧版归并排序实现
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		Collections.sort(stories, new Comparator<MediaItem>(){
            @Override
            public int compare(MediaItem s1, MediaItem s2) {
            	// Comparing rather than subtracting avoids long overflow; larger timestamps sort
            	// first, and because the sort is stable, equal ones keep their order.
            	if(s1.getDateAdded()>s2.getDateAdded())
                	return -1;
                else if(s1.getDateAdded()==s2.getDateAdded())
                	return 0;
                else
                	return 1;
            }
		});
	  }
	
	/**
	 * Runs a fresh query on its own thread and returns at once. Since it starts only after the
	 * first 14 items were handled, their cache files already exist and are skipped by the early
	 * return in getVideoThumbnail.
	 */
	private static void  preloadThumbnails(final Context ctx){  	
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				//在后台为视频生成缩略图，已存在的缩略图会直接跳过
				Cursor cursor = queryVideos(ctx);
				if (cursor == null) {
					return;
				}
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
					String videoTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
					if (!StringUtil.isBlank(videoPath)) {
						try {
							getVideoThumbnail(videoPath, videoTitle);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					cursor.moveToNext();
				}
				cursor.close();
			}
		}).start();


	}

	/**
	 * The cache file is named after the video title. An existing file is reused as is; otherwise a
	 * frame is taken, saved, and its path returned, or "" when nothing was written.
	 */
	private static String getVideoThumbnail(String filePath,String title) throws IOException{
		String thumbnailPath= "";
		File tmpfile = getThumbnailFile(title);

        	if (tmpfile.exists()){
        		return tmpfile.getPath();
        	}
        	MediaMetadataRetriever media = new MediaMetadataRetriever();   
        	android.graphics.Bitmap bitmap = null;
        	try {
        		media.setDataSource(filePath);//解析视频
        		// A missing duration makes Long.valueOf throw NumberFormatException, which is
        		// caught as a RuntimeException below, so the result is "".
        		long vDuration = Long.valueOf(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).longValue();//获取视频总时间，以毫秒为单位
        		if (vDuration > 5000L) {
        			// getFrameAtTime takes microseconds, so 5000000 means 5 s; videos of 5 s or
        			// less use the default frame.
        			bitmap = media.getFrameAtTime(5000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC); // 获取 5 秒处帧图像
        		} else {
        			bitmap = media.getFrameAtTime();
        		}
        		
        		// The path is returned only when the thumbnail file was written.
        		saveBitmap(bitmap, tmpfile);
        		if (tmpfile.exists()) {
        			thumbnailPath = tmpfile.getPath();
        		}
        	} catch (IllegalArgumentException ex) {
        		ex.printStackTrace();
        	} catch (RuntimeException ex) {  
             ex.printStackTrace();  
        	} finally {
        		try {
        			// The retriever is released on every path, including after an exception.
        			media.release();
        		} catch (RuntimeException ex) {
        			ex.printStackTrace();
              }
        	}
        	return thumbnailPath;
	}
	
   
    /**
     * A null bitmap writes nothing. A failed compress or any exception deletes the file, so a
     * partial file is never later taken as a cached thumbnail by the exists checks.
     */
    private static void saveBitmap(Bitmap bitmap,File tmpfile){
		FileOutputStream fos = null;
		try {
			if(bitmap!=null){
				fos = new FileOutputStream(tmpfile);
				boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
				fos.flush();
				fos.close();
				// Clearing fos keeps the catch block from closing the stream a second time.
				fos = null;
				if(!ok){
					tmpfile.delete();
				}
			}
		} catch (Exception e) {
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
			tmpfile.delete();
		}
    }
    
	private static File getThumbnailFile(String tmpfileName){
		File localFile = null;		
		try {
			// The path is the cache folder path joined directly to the title plus ".jpg"; any
			// exception leaves null as the result.
			localFile = new File(StoragePathUtil.getVideoThumbDirPath() + tmpfileName + ".jpg");
			localFile.exists();
		} catch (Exception e) {
		}	
		return localFile;
	}
	
	    
	/**
	 * For a 4000x3000 source and an 800x600 target, both ratios round to 5, so 5 is returned; when
	 * the source already fits, 1 is returned.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	  {
	    // 源图片的高度和宽度
	    int width = options.outWidth;
	    int height = options.outHeight;
	    int inSampleSize = 1;
	
	    if (width > reqWidth || height > reqHeight){
	      // 计算出实际宽高和目标宽高的比率
	      int widthRatio = Math.round(width * 1.0f / reqWidth);
	      int heightRatio = Math.round(height* 1.0f / reqHeight);
	      // 选择宽和高中最大的比率作为inSampleSize的值
	      inSampleSize = Math.max(widthRatio, heightRatio);
	    }
	    return inSampleSize;
	  }
	  
	   /**
	    * The caller's options object is changed: the first decode only fills outWidth and
	    * outHeight, and the second decode uses the computed inSampleSize, leaving
	    * inJustDecodeBounds false.
	    */
	   public static Bitmap decodeSampledBitmap(String filePath, int reqWidth,
	    int reqHeight,BitmapFactory.Options options)
	  {
	      // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
	      options.inJustDecodeBounds = true;
	      BitmapFactory.decodeFile(filePath, options);
	      // 调用上面定义的方法计算inSampleSize值
	      options.inSampleSize = calculateInSampleSize(options, reqWidth,reqHeight);
	      // 使用获取到的inSampleSize值再次解析图片
	      options.inJustDecodeBounds = false;
	      return BitmapFactory.decodeFile(filePath, options);
	  }
	   
	   /**格式化时长*/
	    private static String formatDuration(long duration){
	        // The duration is in milliseconds: 3725000 becomes 1 h, 2 min and 5 s, giving
	        // "01:02:05", while 65000 gives "01:05".
	        long hours = duration/(60 * 60 * 1000);
	        long minutes = (duration - hours * 60L * 60L * 1000L) / (60 * 1000);
	        long seconds = (duration - hours * 60L * 60L * 1000L - minutes * 60L * 1000L )/ 1000;
	        
	        if(seconds>=60){
	        	seconds %= 60;
	        	minutes += seconds/60;
	        }
	        if(minutes>=60){
	        	minutes %= 60;
	        	hours += minutes/60;
	        }
	        
	        
	        String result = "";
	        String hourString = String.valueOf(hours);
	        if (hours < 10){
	            hourString = "0" + hours;
	        }
	        
	        String minuteString = String.valueOf(minutes);
	        if (minutes < 10){
	            minuteString = "0" + String.valueOf(minutes);
	        }
	        
	        String secondString = String.valueOf(seconds);
	        if(seconds<10){
	            secondString = "0" + String.valueOf(seconds);
	        }
	        
	        // The hour field is shown only when it is non-zero.
	        if (hours > 0){
	            result = hourString + ":" + minuteString + ":" + secondString;
	        } else {
	            result = minuteString + ":" + secondString;
	        }
	        
	        return result;
	    }
}
