/*
 * Immutable event of scene ids and an action int. The list is stored as given, not copied, so
 * later changes to it show up here.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.data;

import java.util.List;

/**
 * Posted when the family's scenes should be shown again.
 */
public class MessageSceneListInfo {

    public final List<String> mSceneIds;
    public final int mAction;

    public MessageSceneListInfo(List<String> sceneIds, int action) {
        mSceneIds = sceneIds;
        mAction = action;
    }
}
