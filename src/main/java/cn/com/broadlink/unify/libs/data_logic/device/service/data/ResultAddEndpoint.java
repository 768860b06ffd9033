package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * The cloud's reply to endpoints added to a family.
 */
public class ResultAddEndpoint extends BaseResult {
}
