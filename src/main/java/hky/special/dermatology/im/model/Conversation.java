/*
 * Base type for chat conversations. Identity is the pair of identify string and
 * TIMConversationType, used alike by equals and hashCode, and natural ordering puts the most
 * recent last-message time first. Subclasses supply the unread count, summary, times, payment
 * status and name.
 */
package hky.special.dermatology.im.model;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/**
 * 会话基类
 */
public abstract class Conversation implements Comparable, Serializable {

    protected String identify; //会话标识符，群组Id或者对端用户的Identifier
    protected TIMConversationType timType;
    protected int    paymentStatus;
    protected String name;
    public String getIdentify(){
        return identify;
    }

    @Override
    public boolean equals(Object obj){
        if(this == obj){
            return true;
        }

        if(obj == null || this.getClass() != obj.getClass()){
            return false;
        }

        Conversation other = (Conversation)obj;

        // identify is dereferenced with no null check, so equals and hashCode both require it to
        // be set.
        if(!identify.equals(other.identify)){
            return false;
        }
        return timType == other.timType;
    }

    @Override
    public int hashCode(){
        int code = identify.hashCode();
        int code1 = timType.hashCode();
        // Combines the same two fields that equals compares, so equal conversations hash equally.
        return code * 31 + code1;
    }

    public abstract long getUnreadNum();

    public abstract String getLastMessageSummary();

    public abstract long getLastMessageTime();

    public abstract String getLastMessageTimeString();

    public abstract int getPaymentStatus();

    public abstract String getName();
    //会话按最后一条消息的时间排序
    @Override
    public int compareTo(Object obj){
        if(!(obj instanceof Conversation)){
            throw new ClassCastException();
        }else{
            Conversation conversation = (Conversation)obj;
            // Subtracting this time from the other's gives descending order: with this at 200 and
            // the other at 100, time is -100, so this sorts first.
            long time = conversation.getLastMessageTime() - this.getLastMessageTime();
            if(time > 0){
                return 1;
            }else if(time < 0){
                return -1;
            }else{
                return 0;
            }
        }
    }
}
