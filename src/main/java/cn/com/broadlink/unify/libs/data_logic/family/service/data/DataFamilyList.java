package cn.com.broadlink.unify.libs.data_logic.family.service.data;

/**
 * The data of the cloud's reply listing the signed-in user's families (not read yet).
 */
public class DataFamilyList {
}
