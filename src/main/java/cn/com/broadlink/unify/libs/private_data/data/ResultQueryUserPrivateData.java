/*
 * Data class for the private-data query reply: besides what BaseResult holds, it carries a list of
 * entries, each pairing a user id with a JSON text.
 */
package cn.com.broadlink.unify.libs.private_data.data;

import java.util.List;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * The cloud's reply with users' private data.
 */
public class ResultQueryUserPrivateData extends BaseResult {

    private List<PrivateData> data;

    public static class PrivateData {
        private String userId;
        private String data;

        /** The user's private settings, a JSON text. */
        public String getData() {
            return data;
        }
    }

    public List<PrivateData> getData() {
        return data;
    }
}
