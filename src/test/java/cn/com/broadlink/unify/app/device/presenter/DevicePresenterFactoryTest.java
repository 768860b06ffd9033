package cn.com.broadlink.unify.app.device.presenter;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

@RunWith(RobolectricTestRunner.class)
public class DevicePresenterFactoryTest {

    @Test
    public void eachFactoryBuildsItsPresenterFromItsProviders() {
        BLEndpointDataManager dm = new BLEndpointDataManager(new EndpointServiceAPI());
        BLRoomDataManager rooms = new BLRoomDataManager();
        BLIFTTTManager ifttt = new BLIFTTTManager();
        BLEndpointNameFactory names = new BLEndpointNameFactory();
        assertSame(rooms, DeviceInfoPresenter_Factory.create(() -> dm, () -> rooms).get().mRoomDataManager);
        assertSame(dm, DeviceInfoPresenter_Factory.create(() -> dm, () -> rooms).get().mEndpointDataManager);
        assertSame(dm, DeviceQrSharePresenter_Factory.create(() -> dm).get().mBLEndpointDataManager);
        assertSame(ifttt, DeviceIFTTTListPresenter_Factory.create(() -> ifttt).get().mIFTTTManager);
        assertSame(ifttt, DeviceIFTTTModifyPresenter_Factory.create(() -> ifttt, () -> dm).get().mIFTTTManager);
        assertSame(dm, DeviceIFTTTModifyPresenter_Factory.create(() -> ifttt, () -> dm).get().mEndpointDataManager);
        assertSame(names, DeviceInfoModifyPresenter_Factory.create(() -> dm, () -> names).get().mEndpointNameFactory);
        assertSame(dm, DeviceInfoModifyPresenter_Factory.create(() -> dm, () -> names).get().mEndpointDataManager);
        // the account service and family manager belong to other screens: null stands in for them
        assertSame(dm, DeviceShareInfoPresenter_Factory.create(() -> null, () -> dm).get().mEndpointDataManager);
        assertSame(dm, DeviceSharePresenter_Factory.create(() -> dm).get().mEndpointDataManager);
        assertSame(dm, DeviceShortcutPresenter_Factory.create(() -> null, () -> dm).get().mEndpointDataManager);
        assertSame(dm, ShareDeviceAttrPresenter_Factory.create(() -> dm, () -> null).get().mEndpointDataManager);
        assertSame(dm, SubDeviceListPresenter_Factory.create(() -> dm).get().mEndpointDataManager);
        assertNotSame(DeviceH5Presenter_Factory.create().get(), DeviceH5Presenter_Factory.create().get());
    }
}
