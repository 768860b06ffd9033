package cn.com.broadlink.unify.app.family.presenter;

/**
 * Presenter for matching a family's address; so far only built by its factory.
 */
public class FamilyAddressMatchPresenter {
}
