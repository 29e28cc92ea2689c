/*
 * Holds one question and its answer as two public strings.
 */
package com.lorveren.live.beans.response;

public class CustomerServiceMsgInfo {
    /**
     *
     "question":"",       //问题
     "answer":"",          //回答
     */
    public String question;
    public String answer;
}
