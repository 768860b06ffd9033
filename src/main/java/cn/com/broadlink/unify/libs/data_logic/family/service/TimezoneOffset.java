/*
 * Reply type that adds one int to BaseResult; with only a getter, offset is filled during parsing
 * and reads 0 if the reply leaves it out.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * The cloud's hour offset for a family's timezone.
 */
public class TimezoneOffset extends BaseResult {

    private int offset;

    public int getOffset() {
        return offset;
    }
}
