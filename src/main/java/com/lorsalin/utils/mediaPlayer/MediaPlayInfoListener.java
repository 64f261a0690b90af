package com.lorsalin.utils.mediaPlayer;

import android.media.MediaPlayer;

/**
 * 媒体播放信息监听器接口
 * 本接口定义了媒体播放过程中的关键事件回调方法，用于监听播放器的状态变化和用户交互。
 * 通过实现此接口，可以实现对播放器行为的自定义控制和响应。
 */
public interface MediaPlayInfoListener {
    /**
     * 缓冲事件回调
     * 当播放器正在缓冲外部媒体时，会调用此方法，报告缓冲进度。
     * @param mp 播放器对象，用于访问播放器的状态和信息。
     * @param percent 缓冲进度，介于 0 到 100 之间的整数，表示缓冲的百分比。
     */
    void onBufferingUpdate(MediaPlayer mp, int percent);

    /**
     * 播放完成事件回调
     * 当媒体播放至结束时，会调用此方法，通知播放器状态已完成。
     * @param mp 播放器对象，用于访问播放器的状态和信息。
     */
    void onCompletion(MediaPlayer mp);

    /**
     * 播放过程中发生错误时的回调
     * 当播放过程中发生错误时，会调用此方法，并提供错误类型和错误代码。
     * @param mp 播放器对象，用于访问播放器的状态和信息。
     * @param what 错误类型，用于标识发生的特定错误类型。
     * @param extra 错误的额外信息，用于解释错误的具体情况。
     */
    void onError(MediaPlayer mp, int what, int extra);

    /**
     * 播放器完成seek操作后的回调
     * 当播放器完成seek操作后，会调用此方法，通知播放器已完成跳转。
     * @param mp 播放器对象，用于访问播放器的状态和信息。
     */
    void onSeekComplete(MediaPlayer mp);

    /**
     * 用户与SeekBar交互时的回调
     * 当用户与SeekBar进行交互时，会调用此方法，报告当前的播放进度。
     * @param progress 当前的播放进度，介于 0 到播放总时长之间的整数。
     */
    void onSeekBarProgress(int progress);
}
