/*
 * A node of the area tree; children is the next level down and may be null.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import java.util.List;

/**
 * A country, province or city of the bundled area data.
 */
public class AreaInfo {
    public String code;
    public String name;
    public List<AreaInfo> children;
}
