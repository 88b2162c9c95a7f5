/*
 * Loads sound resources into a SoundPool under integer indices and plays them at volumes derived
 * from the device's music stream volume. initSounds must run before anything else, because it
 * creates the pool, the index maps, the AudioManager and the random generator that every other
 * method uses. Each play method passes the new stream id to addStream. addStream keeps a rolling
 * list of recent ids, and stopAllSounds stops and clears that list. Per-index left and right
 * factors, stored when a sound is added, are applied only by playSound(int).
 */
package com.weldetec.gameframeworkseaempire;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SoundManager {
	private AudioManager mAudioManager;
	private Context mContext;
	private SoundPool mSoundPool;
		// The key: sound index, the value: the loaded sound id
	private HashMap<Integer, Integer> mSoundPoolMap;
	/**
	 * Left and right volume factors for each sound index. Both addSound overloads fill these maps
	 * next to mSoundPoolMap, and playSound(int) reads them.
	 */
	private HashMap<Integer, Float> volumeL;
	private HashMap<Integer, Float> volumeR;
	private Random generator;
	private static final int MAX_STREAMS = 4;
	// Ids of the last streams started; the pool stops the oldest when one more than MAX_STREAMS starts.
	private ArrayList<Integer> streamIds = new ArrayList<Integer>();


	public void addSound(int resId, float volumeL, float volumeR){
		// The new index is the current map size, so sounds added only through this overload get 0,
		// 1, 2 and so on. If an index with this value was already set through the other overload,
		// put replaces it.
		int i = mSoundPoolMap.size();
		mSoundPoolMap.put(i, mSoundPool.load(mContext, resId, 1));
		this.volumeL.put(i, volumeL);
		this.volumeR.put(i, volumeR);
	}
	
	/**
	 * Registers a sound at an index the caller chooses, with both volume factors set to 0.75. Any
	 * sound and factors already stored at that index are replaced.
	 */
	public void addSound(int index, int resId){
		mSoundPoolMap.put(index, mSoundPool.load(mContext, resId, 1));
		volumeL.put(index, 0.75f);
		volumeR.put(index, 0.75f);
	}
	
	public int getSoundCount() {
		return mSoundPoolMap.size();
	}
	
	public void initSounds(Context theContext) {
		mContext = theContext;
		// Up to MAX_STREAMS streams play at once, on the music stream, with source quality 0.
		mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		volumeL = new HashMap<Integer, Float>();
		volumeR = new HashMap<Integer, Float>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		generator = new Random();
	}
	/**
	 * A loop argument of -1 repeats the stream until it is stopped. Priority is 1 and the rate is
	 * normal.
	 */
	public void playLoopedMusic(int index) {
		float streamVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	    // Play the sound with the correct volume
	    addStream(mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f));
	}
	
	public void playLoopedSound(int index) {
		int streamVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	    // Play the sound with the correct volume
	    addStream(mSoundPool.play(mSoundPoolMap.get(index), streamVolume/2, streamVolume/2, 1, -1, 1f));
	}

	public int playModifiedSound(int index, float diffL, float diffR){
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/2;
		// The rate is 0.75 + 0.5 * nextFloat(), which lies in [0.75, 1.25), so repeated plays vary
		// in pitch. For example, nextFloat 0.4 gives a rate of 0.95.
		int streamId = mSoundPool.play(mSoundPoolMap.get(index), streamVolume*diffL, streamVolume*diffR, 1, 0, 0.75f + 0.5f * generator.nextFloat());
		return addStream(streamId);
	}

	public int playSound(int index) {
		// The int division runs before the float conversion, so a stream volume of 7 gives 3.0.
		float baseVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/2;
		
		// Unboxing the stored Float throws NullPointerException if no sound was added at this
		// index.
		float streamVolumeLeft = baseVolume*volumeL.get(index);
		
		float streamVolumeRight = baseVolume*volumeR.get(index);
		
		// Play the sound with the correct volume
		int streamId = mSoundPool.play(mSoundPoolMap.get(index), streamVolumeLeft, streamVolumeRight, 1, 0, 1f);
		return addStream(streamId);
	}
	
	public int playSound(int index, float diffL, float diffR){
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/2;
		int streamId = mSoundPool.play(mSoundPoolMap.get(index), streamVolume*diffL, streamVolume*diffR, 1, 0, 1f);
		return addStream(streamId);
	}
	
	public void stopAllSounds() {
		for(int streamId : streamIds){
			mSoundPool.stop(streamId);
		}
		streamIds.clear();
	}

	/**
	 * Keeps only the newest MAX_STREAMS ids. When a fifth id is added, the first is dropped, so
	 * stopAllSounds reaches only the last four streams started.
	 */
	private int addStream(int streamId) {
		streamIds.add(streamId);
		if (streamIds.size() > MAX_STREAMS)
			streamIds.remove(0);
		return streamId;
	}
	
	/**
	 * The argument goes straight to SoundPool.stop, which takes a stream id such as the ones the
	 * play methods return.
	 */
	public void stopSound(int index) {
		mSoundPool.stop(index);
	}

}
