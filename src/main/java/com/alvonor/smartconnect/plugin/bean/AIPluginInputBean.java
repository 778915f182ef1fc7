/*
 * Carries the input for a plugin request: a key, a result count, an optional extra block of device
 * details and an account id, with plain accessors and a toString for logging.
 */
package com.alvonor.smartconnect.plugin.bean;

public class AIPluginInputBean {

    private String key;
    /**
     * Starts at -1, so an input that never sets a count reads as -1 rather than 0.
     */
    private int resultCount = -1;
    private AIPluginInputExtraBean extra;
    private String accountId;

    public String getAccountId() {
        return accountId;
    }

    public AIPluginInputExtraBean getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setExtra(AIPluginInputExtraBean extra) {
        this.extra = extra;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    @Override
    public String toString() {
        return "AIPluginInputBean{" +
                "key='" + key + '\'' +
                ", resultCount=" + resultCount +
                ", extra=" + extra +
                ", accountId=" + accountId +
                '}';
    }
}
