package com.lorveren.live.beans.response;

/**
 * Declares no fields or methods; none of the keys listed below map to members.
 */
public class MsgRelativeInfo
{
       /* 定义一个：
            与我相关的信息UserDTO
       + msgId: 1  消息ID
        + incomeType: 1  来源类型
             + originAuthorId: 1 消息原作者id
        + originContent: "originContent"  原文内容
           + originDirectId: "originDirectId"  主播ID
        + originSummary: "originSummary"  原文摘要
        + originType: "LIVE"  原文类型
            + pullUrl: "pullUrl" 推流地址
             + snapshotUrl: "snapshotUrl"  快照
     */
}
