/*
 * Builds song lists from the MediaStore external audio table and offers simple name searches over
 * them. getMusicData runs its query on a background thread. It merges the results with
 * accompaniment paths from FileUtils, keeping only files that exist, and hands the list to a
 * listener on the UI thread. The static accompanyVos list is shared between calls and pruned
 * during each load. Durations are turned into minute:second strings by formatTime.
 */
package com.gartatra.pad.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicFileUtils {
	/** 加载成功后的回调接口 */
	public static interface OnLoadSuccessListener {
		void onLoadSuccess(ArrayList<Song> songs);
	}

	/**
	 * Replaced by a fresh FileUtils list only when the sizes differ. Each load removes entries
	 * that match a MediaStore row, so afterwards it holds only accompaniment paths the query did
	 * not return.
	 */
	public static List<String> accompanyVos = new ArrayList<>();

	/** 异步加载本地音乐列表，完成后在主线程回调 */
	public static void getMusicData(final Activity context, final OnLoadSuccessListener onLoadSuccessListener) {

		// The query and file checks run here, off the UI thread; the result is posted back with
		// runOnUiThread.
		new Thread() {
			@Override
			public void run() {
				super.run();

				List<String> accompanyList = FileUtils.searchString(FileUtils.getAccompany());

				if (accompanyVos.size() != accompanyList.size()) {
					accompanyVos = accompanyList;
				}

				final ArrayList<Song> list = new ArrayList<>();
				context.getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
				// Only rows lasting at least 20000 ms (20 s) are returned, sorted by display name.
				Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
						MediaStore.Audio.Media.DURATION + ">=?", new String[] { "20000" },
						MediaStore.Audio.Media.DISPLAY_NAME);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						Song song = new Song();
						song.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
						song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
						song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
						song.duration = formatTime(
								cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
						song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

						if (song.song == null) {
							continue;
						}
						if (song.song.contains(".")) {
							// Only the last extension is cut, so "a.b.mp3" becomes "a.b".
							song.song = song.song.substring(0, song.song.lastIndexOf("."));
						}

						// 开始进行过滤
						if (song.path.contains("鼓机")) {
							continue;
						}

						String filtrate = song.path;
						if (filtrate.contains(FileUtils.dirAccompanyPath)) {
							// Trims the path to begin at the last occurrence of dirAccompanyPath,
							// so it can be compared with the entries in accompanyVos.
							filtrate = filtrate.substring(filtrate.lastIndexOf(FileUtils.dirAccompanyPath),
									filtrate.length());
						}

						if (accompanyVos.size() > 0) {
							// 过滤数据
							if (accompanyVos.contains(filtrate)) {
								accompanyVos.remove(filtrate);
							}
						}
						if (new File(song.path).exists()){
							list.add(song);
						}
					}
					// Leftover accompaniment entries become Songs whose path is the external
					// storage directory plus the entry. The name runs between the last "/" and the
					// last ".", so "/x/song.mp3" gives "song"; entries without a "." are skipped.
					if (accompanyVos.size() > 0) {
						for (String str : accompanyVos) {
							Song song = new Song();
							song.path = Environment.getExternalStorageDirectory() + str;
							if (str.contains(".")) {
								song.song = str.substring(str.lastIndexOf("/") + 1, str.lastIndexOf("."));
								list.add(song);
							}
						}
					}
					cursor.close();

				}
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Runs even when the cursor is null, in which case the list is empty.
						onLoadSuccessListener.onLoadSuccess(list);
					}
				});

			}
		}.start();

	}

	public static ArrayList<File> getMusicDataByName(Context context, String str){
		ArrayList<File> list = new ArrayList<>();
		String select = MediaStore.Audio.Media.DISPLAY_NAME;   //按名字搜索
		// The term is wrapped for a LIKE match on display name, so % or _ inside str also act as
		// wildcards; unlike getMusicData, no minimum duration is applied.
		String[] selectionArgs = new String[]{"%" + str + "%"};
		context.getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, select + " like?", selectionArgs, MediaStore.Audio.Media.DISPLAY_NAME);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Song song = new Song();
				song.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
				song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
				song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				song.duration = formatTime(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
				song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
				if (song.song == null) {
					continue;
				}
				if (song.song.contains(".")) {
					song.song = song.song.substring(0, song.song.lastIndexOf("."));
				}
				// 过滤
				if (song.path.contains("zbz/鼓机")) {
					continue;
				}

				File file = new File(song.path);
				if (file.exists()){
					list.add(file);
				}
			}
			cursor.close();
		}
		return list;
	}

	///根据名字进行搜索
	public static List<Song> getsearchMusicData(Context context, String str, List<Song> list) {
		List<Song> songList = new ArrayList<>();
		for (Song song : list) {
			// A plain case-sensitive substring test on each song's name.
			if (song.song.contains(str)) {
				songList.add(song);
			}
		}

		return songList;
	}

	/** 将毫秒数格式化为 分:秒 形式 */
	public static String formatTime(long time) {
		// 65000 ms gives "1:05"; minutes are not capped, so 3700000 ms gives "61:40".
		long seconds = time / 1000L;
		long sec = seconds % 60L;
		if (sec < 10L) {
			return seconds / 60L + ":0" + sec;
		}
		return seconds / 60L + ":" + sec;
	}

	/**
	 * 获得文件的播放时长<br>
	 * 
	 * @param audioFilePath
	 *            - 音频文件路径
	 * @return 音频文件时长(xx:xx格式)
	 */
	public static String getAudioFileVoiceTime(String audioFilePath) {
		if (audioFilePath == null || audioFilePath.isEmpty()) {
			return "";
		}

		MediaPlayer player = new MediaPlayer();
		long duration = 0L;

		try {
			player.setDataSource(audioFilePath);
			// prepare is synchronous; any failure leaves duration at 0, which formats as "0:00".
			// The player is still reset and released afterwards.
			player.prepare();

			duration = player.getDuration();
			player.stop();
		} catch (Exception e) {
			// 异常就格式化为0:00
		}

		player.reset();
		player.release();

		return formatTime(duration);
	}
}
