/*
 * Stream status report for one vod: CPU usage, frame rate, loss, and the audio and video rates.
 */
package com.lorveren.live.beans.request;

public class RequestHeartbeat extends BaseRequest {
    public long vodId;
    public int appCpu;
    public int deviceCpu;
    public int fps;//录制帧率
    public int loss;
    public int audioRate;
    public int videoRate;
}
