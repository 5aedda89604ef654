package com.alleza.aiupda.bean2;

import com.alleza.aiupda.base.SnbBean;

/**
 * The answer of the update check: whether a newer version exists, whether it is forced, what it
 * changes and where to get it.
 */
public class AppUpdateBean implements SnbBean {
    private boolean needUpdate;
    private boolean needForceUpdate;
    private String content;
    private String updateUrl;

    public boolean getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean getNeedForceUpdate() {
        return needForceUpdate;
    }

    public void setNeedForceUpdate(boolean needForceUpdate) {
        this.needForceUpdate = needForceUpdate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
