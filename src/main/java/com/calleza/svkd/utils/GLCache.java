/*
 * Process-wide session state in one lazily built instance: a 16-bit sequence number, a 32-bit
 * counter, keys, random values and the current command. Callers fill fields through setters and
 * draw sequence and counter values on demand; clear returns the listed fields to their starting
 * values. Only instance creation is synchronized.
 */
package com.calleza.svkd.utils;

import java.util.Arrays;

/**
 * 暂存数据，主要用于存储session and Mac Err
 */
public class GLCache {

    /**
     * 0 means not started; once started the value stays in 1..0xFFFF.
     */
    private int nSeq = 0x00;
    /**
     * -1 means nothing issued yet, so the first getBytesCounterAdd returns 0.
     */
    private int counter = -1;

    //行为密钥
    private byte[] sessionAndMacKey = null;
    //广播获取的随机数
    private byte[] bQrandom = null;
    private byte[] mRand = null;
    //服务器给的随机数
    private byte[] vRand = null;
    //m的mk1密钥
    private byte[] mk1 = null;
    //服务器的vk2密钥
    private byte[] vk2 = null;
    //当前请求的命令
    private byte[] cmd = null;

    //上一条指令发送成功还是失败
    public boolean isLastSendFail = false;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object.
     */
    private volatile static GLCache instance = null;

    private GLCache() {
    }

    public static GLCache getInstance() {
        if (instance == null) {
            synchronized (GLCache.class) {
                if (instance == null) {
                    instance = new GLCache();
                }
            }
        }
        return instance;
    }

    public void clear() {
        // With nSeq back at 0, the next getBytesNseqAdd picks a fresh random start.
        nSeq = 0;
        counter = -1;

        //行为密钥
        sessionAndMacKey = null;
        //广播获取的随机数
        bQrandom = null;

        mRand = null;
        //服务器给的随机数
        vRand = null;

        //m的mk1密钥
        mk1 = null;
        //服务器的vk2密钥
        vk2 = null;

        //当前请求的命令
        cmd = null;

    }


    /**
     * 获取下一个序列号，首次为随机值，上次发送失败时保持不变
     */
    public byte[] getBytesNseqAdd() {
        // The first call uses two random bytes as the start; an all-zero draw becomes 0x0001,
        // since 0 would read as not started.
        if (nSeq == 0x00) {
            byte[] bRand = DataTools.getRand(2);
            byte[] b00 = new byte[]{0x00, 0x00};
            if (Arrays.equals(bRand, b00)) {
                bRand = new byte[]{0x00, 0x01};
            }
            nSeq = DataTools.byte2ToInt(bRand);
            return bRand;
        } else {
            int nSeq2;
            //如果数据发送失败
            if (isLastSendFail) {
                return DataTools.intTo2Byte(nSeq);
            } else {
                nSeq2 = nSeq + 1;
            }
            // Wraps past 0xFFFF to 0x0001, skipping 0: after 0xFFFF comes 0x0001.
            if (nSeq2 > 0xFFFF) {
                nSeq = 0x01;
            } else {
                nSeq = nSeq2;
            }
            return DataTools.intTo2Byte(nSeq);
        }
    }

    public byte[] getBytesCounterAdd() {
        if (counter == -1) {
            counter = 0x00;
        } else {
            counter = counter + 1;
        }
        // Four bytes big-endian; after Integer.MAX_VALUE the addition wraps to a negative int.
        return DataTools.intToBytes(counter);
    }


    //获取cmmand
    public byte[] getCmd() {
        return cmd;
    }

    public void setCmd(byte[] cmd) {
        // Setters keep the caller's array reference, so later writes to that array show up here.
        this.cmd = cmd;
    }


    public byte[] getBleRadioRandom() {
        return bQrandom;
    }

    public void setBleRadioRandom(byte[] bQrandom) {
        this.bQrandom = bQrandom;
    }

    public byte[] getSessionAndMacKey() {
        return sessionAndMacKey;
    }

    public void setSessionAndMacKey(byte[] sessionAndMacKey) {
        this.sessionAndMacKey = sessionAndMacKey;
    }


    public void setCounterInitial(int initial) {
        // Stores one less so the next getBytesCounterAdd returns initial: setCounterInitial(5)
        // then yields {0, 0, 0, 5}.
        this.counter = initial - 1;
    }

    //获取vRand
    public byte[] getVRand() {
        return vRand;
    }

    public void setVRand(byte[] vRand) {
        this.vRand = vRand;
    }

    public byte[] getMRand() {
        return mRand;
    }

    public void setMRand(byte[] mRand) {
        this.mRand = mRand;
    }

    //获取mk1
    public byte[] getMk1() {
        return mk1;
    }

    public void setMk1(byte[] mk1) {
        this.mk1 = mk1;
    }

    public byte[] getVk2() {
        return vk2;
    }

    public void setVk2(byte[] vk2) {
        this.vk2 = vk2;
    }
}
