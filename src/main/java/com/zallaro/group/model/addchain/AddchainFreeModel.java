/*
 * Plain mutable holder for the counts and fees of adding chain entries: two int counts and three
 * float fees, each with one getter and one setter. No method validates or relates the values, so
 * negative counts, or an activated count above the total, are stored unchanged.
 */
package com.zallaro.group.model.addchain;

public class AddchainFreeModel {

    /**
     * 授权机构数量
     */
    private int chainCount;

    /**
     * 授权机构激活数量
     */
    private int createdChainCount;

    /**
     * 服务费原价
     */
    private float originServiceFee;

    /**
     * 注册费
     */
    private float registerFee;

    /**
     * 服务费
     */
    private float serviceFee;

    public int getChainCount() {
        return chainCount;
    }

    public int getCreatedChainCount() {
        return createdChainCount;
    }

    public float getOriginServiceFee() {
        return originServiceFee;
    }

    public float getRegisterFee() {
        return registerFee;
    }

    public float getServiceFee() {
        return serviceFee;
    }

    public void setChainCount(int chainCount) {
        this.chainCount = chainCount;
    }

    public void setCreatedChainCount(int createdChainCount) {
        this.createdChainCount = createdChainCount;
    }

    /**
     * The original service fee and the charged service fee are stored independently; no method
     * here derives one from the other. As floats they hold about seven significant digits, so a
     * value such as 0.1 is kept only approximately.
     */
    public void setOriginServiceFee(float originServiceFee) {
        this.originServiceFee = originServiceFee;
    }

    public void setRegisterFee(float registerFee) {
        this.registerFee = registerFee;
    }

    public void setServiceFee(float serviceFee) {
        this.serviceFee = serviceFee;
    }
}
