/*
 * Groups assessment clients for a manager view: two counters and a list of AssessClientListBean
 * entries. The counts are stored separately and are not derived from the list contents.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * "unevaluateCount": 0,
 * "evaluatedCount": 0,
 * "clientsVoList": []
 */
public class AssessManagerClientBean implements Serializable {
    private int unevaluateCount;
    private int evaluatedCount;
    private List<AssessClientListBean> clientsVoList;

    public int getUnevaluateCount() {
        return unevaluateCount;
    }

    public void setUnevaluateCount(int unevaluateCount) {
        this.unevaluateCount = unevaluateCount;
    }

    public int getEvaluatedCount() {
        return evaluatedCount;
    }

    public void setEvaluatedCount(int evaluatedCount) {
        this.evaluatedCount = evaluatedCount;
    }

    /**
     * A null list yields a new empty ArrayList on every call, so callers can iterate without a
     * null check. Items added to that returned list are not stored back into this bean.
     */
    public List<AssessClientListBean> getClientsVoList() {
        if (clientsVoList == null) {
            return new ArrayList<>();
        }
        return clientsVoList;
    }

    public void setClientsVoList(List<AssessClientListBean> clientsVoList) {
        this.clientsVoList = clientsVoList;
    }
}
