package com.lordetec.smartcare.message;

import java.util.concurrent.atomic.AtomicInteger;

// 푸시 메시지 id값 고유값 보장용
public class NotificationID {

    /**
     * The first ID handed out is 2001. The counter restarts there whenever the process restarts.
     */
    private final static AtomicInteger idCounter = new AtomicInteger(2000);     // 푸시 메시지 id 생성을 위해 2000 부터 시작


    public static int getID() {

        return idCounter.incrementAndGet();                                     // id값 +1 하면서 리턴
    }
}
