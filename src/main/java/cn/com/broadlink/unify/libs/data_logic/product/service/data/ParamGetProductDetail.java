/*
 * Request body for the product-detail call; only the pid is sent.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

/**
 * The product asked for.
 */
public class ParamGetProductDetail {

    private String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }
}
