/*
 * Translates between layout resource ids, root view tag strings and binding classes for the 39
 * layouts that use data binding in this package, and maps property index numbers to their names. A
 * layout id is first turned into a local index from 1 to 39 through a sparse lookup. The
 * getDataBinder switch then checks the root view's tag against the expected tag string and builds
 * the matching binding class. Two nested holders keep the reverse tables: tag string to layout id,
 * and property index to property name. All tables are filled once in static initializers and only
 * read afterwards, so lookups share no mutable state.
 */
package com.sellelin.cleaner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.databinding.ActivityAboutUsBindingImpl;
import com.sellelin.cleaner.databinding.ActivityAppManagerBindingImpl;
import com.sellelin.cleaner.databinding.ActivityBatterySaverBindingImpl;
import com.sellelin.cleaner.databinding.ActivityCpuCoolerBindingImpl;
import com.sellelin.cleaner.databinding.ActivityFeedbackBindingImpl;
import com.sellelin.cleaner.databinding.ActivityFullAdmobNativeAdBindingImpl;
import com.sellelin.cleaner.databinding.ActivityJunkCleanBindingImpl;
import com.sellelin.cleaner.databinding.ActivityMainBindingImpl;
import com.sellelin.cleaner.databinding.ActivityNotificationSettingBindingImpl;
import com.sellelin.cleaner.databinding.ActivityPermissionsBindingImpl;
import com.sellelin.cleaner.databinding.ActivityPhoneBoostBindingImpl;
import com.sellelin.cleaner.databinding.ActivitySettingBindingImpl;
import com.sellelin.cleaner.databinding.ActivitySplashBindingImpl;
import com.sellelin.cleaner.databinding.ActivityVpnBindingImpl;
import com.sellelin.cleaner.databinding.ActivityVpnResultBindingImpl;
import com.sellelin.cleaner.databinding.ActivityVpnServersBindingImpl;
import com.sellelin.cleaner.databinding.ActivityWebViewBindingImpl;
import com.sellelin.cleaner.databinding.ActivityWidgetsBindingImpl;
import com.sellelin.cleaner.databinding.BoxContentBindingImpl;
import com.sellelin.cleaner.databinding.FragmentCompleteBindingImpl;
import com.sellelin.cleaner.databinding.IncludeBatterySaveIngBindingImpl;
import com.sellelin.cleaner.databinding.IncludeCompleteBindingImpl;
import com.sellelin.cleaner.databinding.IncludeCpuCoolerIngBindingImpl;
import com.sellelin.cleaner.databinding.IncludeJunkCleanIngBindingImpl;
import com.sellelin.cleaner.databinding.IncludeJunkCleanNotBindingImpl;
import com.sellelin.cleaner.databinding.IncludeMainTitleBindingImpl;
import com.sellelin.cleaner.databinding.IncludePhoneBoostIngBindingImpl;
import com.sellelin.cleaner.databinding.ItemAppManagerBindingImpl;
import com.sellelin.cleaner.databinding.ItemCompleteBindingImpl;
import com.sellelin.cleaner.databinding.ItemMainBottomBindingImpl;
import com.sellelin.cleaner.databinding.ItemNotificationsettingBindingImpl;
import com.sellelin.cleaner.databinding.ItemPermissionBindingImpl;
import com.sellelin.cleaner.databinding.ItemSettingBindingImpl;
import com.sellelin.cleaner.databinding.ItemVpnServerBindingImpl;
import com.sellelin.cleaner.databinding.JunkCleanChildItemBindingImpl;
import com.sellelin.cleaner.databinding.JunkCleanParentItemBindingImpl;
import com.sellelin.cleaner.databinding.StubPrivacyBindingImpl;
import com.sellelin.cleaner.databinding.ViewStubAdmobNativeAdBindingImpl;
import com.sellelin.cleaner.databinding.ViewStubInmobiNativeAdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper that the data binding runtime asks for the binding object of a layout. It answers only
 * for layouts listed in INTERNAL_LAYOUT_ID_LOOKUP, returns null for any other id, and names one
 * dependency mapper so that lookups this class cannot answer can go to it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 39, one per layout, and each is used as a case label in
   * getDataBinder. None may be 0, because SparseIntArray.get returns 0 for a missing key and the
   * callers treat 0 as "not a layout of this mapper". A new layout needs a new unique constant, an
   * entry in the static block below, a case in the switch and a key in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYAPPMANAGER = 2;

  private static final int LAYOUT_ACTIVITYBATTERYSAVER = 3;

  private static final int LAYOUT_ACTIVITYCPUCOOLER = 4;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 5;

  private static final int LAYOUT_ACTIVITYFULLADMOBNATIVEAD = 6;

  private static final int LAYOUT_ACTIVITYJUNKCLEAN = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTING = 9;

  private static final int LAYOUT_ACTIVITYPERMISSIONS = 10;

  private static final int LAYOUT_ACTIVITYPHONEBOOST = 11;

  private static final int LAYOUT_ACTIVITYSETTING = 12;

  private static final int LAYOUT_ACTIVITYSPLASH = 13;

  private static final int LAYOUT_ACTIVITYVPN = 14;

  private static final int LAYOUT_ACTIVITYVPNRESULT = 15;

  private static final int LAYOUT_ACTIVITYVPNSERVERS = 16;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 17;

  private static final int LAYOUT_ACTIVITYWIDGETS = 18;

  private static final int LAYOUT_BOXCONTENT = 19;

  private static final int LAYOUT_FRAGMENTCOMPLETE = 20;

  private static final int LAYOUT_INCLUDEBATTERYSAVEING = 21;

  private static final int LAYOUT_INCLUDECOMPLETE = 22;

  private static final int LAYOUT_INCLUDECPUCOOLERING = 23;

  private static final int LAYOUT_INCLUDEJUNKCLEANING = 24;

  private static final int LAYOUT_INCLUDEJUNKCLEANNOT = 25;

  private static final int LAYOUT_INCLUDEMAINTITLE = 26;

  private static final int LAYOUT_INCLUDEPHONEBOOSTING = 27;

  private static final int LAYOUT_ITEMAPPMANAGER = 28;

  private static final int LAYOUT_ITEMCOMPLETE = 29;

  private static final int LAYOUT_ITEMMAINBOTTOM = 30;

  private static final int LAYOUT_ITEMNOTIFICATIONSETTING = 31;

  private static final int LAYOUT_ITEMPERMISSION = 32;

  private static final int LAYOUT_ITEMSETTING = 33;

  private static final int LAYOUT_ITEMVPNSERVER = 34;

  private static final int LAYOUT_JUNKCLEANCHILDITEM = 35;

  private static final int LAYOUT_JUNKCLEANPARENTITEM = 36;

  private static final int LAYOUT_STUBPRIVACY = 37;

  private static final int LAYOUT_VIEWSTUBADMOBNATIVEAD = 38;

  private static final int LAYOUT_VIEWSTUBINMOBINATIVEAD = 39;

  /**
   * Keys are R.layout resource ids and values are the local indices above. The initial capacity of
   * 39 equals the number of entries put below, so the array does not need to grow while it is
   * filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Runs once when the class is initialised, before any method can read the table. Each resource
    // id appears only once; a repeated key would silently replace the earlier value rather than
    // add a second entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_manager, LAYOUT_ACTIVITYAPPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_battery_saver, LAYOUT_ACTIVITYBATTERYSAVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cpu_cooler, LAYOUT_ACTIVITYCPUCOOLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_admob_native_ad, LAYOUT_ACTIVITYFULLADMOBNATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_junk_clean, LAYOUT_ACTIVITYJUNKCLEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_setting, LAYOUT_ACTIVITYNOTIFICATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permissions, LAYOUT_ACTIVITYPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_boost, LAYOUT_ACTIVITYPHONEBOOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vpn, LAYOUT_ACTIVITYVPN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vpn_result, LAYOUT_ACTIVITYVPNRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vpn_servers, LAYOUT_ACTIVITYVPNSERVERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widgets, LAYOUT_ACTIVITYWIDGETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.box_content, LAYOUT_BOXCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complete, LAYOUT_FRAGMENTCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_battery_save_ing, LAYOUT_INCLUDEBATTERYSAVEING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_complete, LAYOUT_INCLUDECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_cpu_cooler_ing, LAYOUT_INCLUDECPUCOOLERING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_junk_clean_ing, LAYOUT_INCLUDEJUNKCLEANING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_junk_clean_not, LAYOUT_INCLUDEJUNKCLEANNOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_main_title, LAYOUT_INCLUDEMAINTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_phone_boost_ing, LAYOUT_INCLUDEPHONEBOOSTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_manager, LAYOUT_ITEMAPPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_complete, LAYOUT_ITEMCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_bottom, LAYOUT_ITEMMAINBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notificationsetting, LAYOUT_ITEMNOTIFICATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_permission, LAYOUT_ITEMPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting, LAYOUT_ITEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vpn_server, LAYOUT_ITEMVPNSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junk_clean_child_item, LAYOUT_JUNKCLEANCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junk_clean_parent_item, LAYOUT_JUNKCLEANPARENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stub_privacy, LAYOUT_STUBPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_stub_admob_native_ad, LAYOUT_VIEWSTUBADMOBNATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_stub_inmobi_native_ad, LAYOUT_VIEWSTUBINMOBINATIVEAD);
  }

  /**
   * Overrides the parent hook that lists further mappers, which the runtime can consult for
   * layouts this class does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because that mapper has the same simple name as this class; a plain
    // DataBinderMapperImpl here would refer to this class itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0. That is why the check below uses > 0 and why no local index constant
    // is 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Everything in this branch runs only for the 39 known layouts; any other id falls straight
    // through to return null.
    if(localizedLayoutId > 0) {
      // The tag must be on the view that was passed in; the tag string is what ties the view to
      // one layout.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error rather than an unknown case, so this
      // throws instead of returning null. The check comes before the switch, so it applies to
      // every case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 39 local indices has its own case, and every case either returns a binding or
      // throws. Code after the switch is reached only for a value outside 1 to 39, which the
      // lookup table cannot produce.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // The literal sits on the left of equals, so a tag that is not a String, or a String
          // that differs, simply fails the test and leads to the throw below. The literal must
          // match the key for this layout in InnerLayoutIdLookup character for character.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message includes the received tag, so a view inflated from a different layout can
          // be recognised from the exception text.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPMANAGER: {
          if ("layout/activity_app_manager_0".equals(tag)) {
            return new ActivityAppManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBATTERYSAVER: {
          if ("layout/activity_battery_saver_0".equals(tag)) {
            return new ActivityBatterySaverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_battery_saver is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCPUCOOLER: {
          if ("layout/activity_cpu_cooler_0".equals(tag)) {
            return new ActivityCpuCoolerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cpu_cooler is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLADMOBNATIVEAD: {
          if ("layout/activity_full_admob_native_ad_0".equals(tag)) {
            return new ActivityFullAdmobNativeAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_admob_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJUNKCLEAN: {
          if ("layout/activity_junk_clean_0".equals(tag)) {
            return new ActivityJunkCleanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_junk_clean is invalid. Received: " + tag);
        }
        // Same pattern as the other cases. The main screen binding is created only when the tag is
        // exactly "layout/activity_main_0"; any other tag on a view registered as activity_main
        // throws.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONSETTING: {
          if ("layout/activity_notification_setting_0".equals(tag)) {
            return new ActivityNotificationSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSIONS: {
          if ("layout/activity_permissions_0".equals(tag)) {
            return new ActivityPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONEBOOST: {
          if ("layout/activity_phone_boost_0".equals(tag)) {
            return new ActivityPhoneBoostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_boost is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVPN: {
          if ("layout/activity_vpn_0".equals(tag)) {
            return new ActivityVpnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vpn is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVPNRESULT: {
          if ("layout/activity_vpn_result_0".equals(tag)) {
            return new ActivityVpnResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vpn_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVPNSERVERS: {
          if ("layout/activity_vpn_servers_0".equals(tag)) {
            return new ActivityVpnServersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vpn_servers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIDGETS: {
          if ("layout/activity_widgets_0".equals(tag)) {
            return new ActivityWidgetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_widgets is invalid. Received: " + tag);
        }
        // The layouts from here to the end of the switch are not activity screens, but they use
        // the same tag check and the same exception.
        case  LAYOUT_BOXCONTENT: {
          if ("layout/box_content_0".equals(tag)) {
            return new BoxContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for box_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPLETE: {
          if ("layout/fragment_complete_0".equals(tag)) {
            return new FragmentCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBATTERYSAVEING: {
          if ("layout/include_battery_save_ing_0".equals(tag)) {
            return new IncludeBatterySaveIngBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_battery_save_ing is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECOMPLETE: {
          if ("layout/include_complete_0".equals(tag)) {
            return new IncludeCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECPUCOOLERING: {
          if ("layout/include_cpu_cooler_ing_0".equals(tag)) {
            return new IncludeCpuCoolerIngBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_cpu_cooler_ing is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEJUNKCLEANING: {
          if ("layout/include_junk_clean_ing_0".equals(tag)) {
            return new IncludeJunkCleanIngBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_junk_clean_ing is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEJUNKCLEANNOT: {
          if ("layout/include_junk_clean_not_0".equals(tag)) {
            return new IncludeJunkCleanNotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_junk_clean_not is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMAINTITLE: {
          if ("layout/include_main_title_0".equals(tag)) {
            return new IncludeMainTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_main_title is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPHONEBOOSTING: {
          if ("layout/include_phone_boost_ing_0".equals(tag)) {
            return new IncludePhoneBoostIngBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_phone_boost_ing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPMANAGER: {
          if ("layout/item_app_manager_0".equals(tag)) {
            return new ItemAppManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPLETE: {
          if ("layout/item_complete_0".equals(tag)) {
            return new ItemCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINBOTTOM: {
          if ("layout/item_main_bottom_0".equals(tag)) {
            return new ItemMainBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATIONSETTING: {
          if ("layout/item_notificationsetting_0".equals(tag)) {
            return new ItemNotificationsettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notificationsetting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERMISSION: {
          if ("layout/item_permission_0".equals(tag)) {
            return new ItemPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTING: {
          if ("layout/item_setting_0".equals(tag)) {
            return new ItemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVPNSERVER: {
          if ("layout/item_vpn_server_0".equals(tag)) {
            return new ItemVpnServerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vpn_server is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNKCLEANCHILDITEM: {
          if ("layout/junk_clean_child_item_0".equals(tag)) {
            return new JunkCleanChildItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junk_clean_child_item is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNKCLEANPARENTITEM: {
          if ("layout/junk_clean_parent_item_0".equals(tag)) {
            return new JunkCleanParentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junk_clean_parent_item is invalid. Received: " + tag);
        }
        // The last three cases cover layouts whose names begin with stub or view_stub; they are
        // checked against their tags in the same way as the others.
        case  LAYOUT_STUBPRIVACY: {
          if ("layout/stub_privacy_0".equals(tag)) {
            return new StubPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stub_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTUBADMOBNATIVEAD: {
          if ("layout/view_stub_admob_native_ad_0".equals(tag)) {
            return new ViewStubAdmobNativeAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_stub_admob_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTUBINMOBINATIVEAD: {
          if ("layout/view_stub_inmobi_native_ad_0".equals(tag)) {
            return new ViewStubInmobiNativeAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_stub_inmobi_native_ad is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Runs before views[0] is read, so an empty array cannot raise an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single view overload; an unknown id skips the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Later elements of the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Also reached after a known layout passes the tag check, because no case creates a binding
    // here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so without this guard a null tag would still reach the lookup
    // and return null there; the guard returns 0 straight away instead.
    if (tag == null) {
      return 0;
    }
    // get returns null for any string that is not one of the 39 keys, including a string that
    // differs only in its "_0" suffix.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test has to come before unboxing; unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Static holder for the index-to-name table read by convertBrIdToString. The indices are dense
   * from 0 to 6 and are the numbers the bindings use for their bindable properties.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 7 matches the seven entries put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Index 0 is the "_all" entry, which the data binding library uses to mean every property at
      // once. The named properties take indices 1 to 6, in alphabetical order of their names.
      sKeys.put(0, "_all");
      sKeys.put(1, "agreed");
      sKeys.put(2, "cleaned");
      sKeys.put(3, "cleaning");
      sKeys.put(4, "complete");
      // The name is kept exactly as spelled here; the lookup compares indices, not text, so the
      // mixed case is only what convertBrIdToString returns.
      sKeys.put(5, "onclickListener");
      sKeys.put(6, "version");
    }

    /**
     * The private constructor blocks instances; the class exists only for its static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Static holder for the tag-to-layout table used by getLayoutId. Every key here must equal a
   * literal tested in the getDataBinder switch. A tag present in one place and missing in the
   * other would make getLayoutId and getDataBinder disagree about the same layout.
   */
  public static class InnerLayoutIdLookup {
    /**
     * With the default load factor of 0.75, an initial capacity of 39 rounds up to 64 buckets and
     * a resize threshold of 48, so all 39 entries fit without a rehash.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Keys have the form "layout/<resource name>_0" and values are the same R.layout ids used as
      // keys in INTERNAL_LAYOUT_ID_LOOKUP. This links the two tables: tag, then layout id, then
      // local index.
      sKeys.put("layout/activity_about_us_0", com.sellelin.cleaner.R.layout.activity_about_us);
      sKeys.put("layout/activity_app_manager_0", com.sellelin.cleaner.R.layout.activity_app_manager);
      sKeys.put("layout/activity_battery_saver_0", com.sellelin.cleaner.R.layout.activity_battery_saver);
      sKeys.put("layout/activity_cpu_cooler_0", com.sellelin.cleaner.R.layout.activity_cpu_cooler);
      sKeys.put("layout/activity_feedback_0", com.sellelin.cleaner.R.layout.activity_feedback);
      sKeys.put("layout/activity_full_admob_native_ad_0", com.sellelin.cleaner.R.layout.activity_full_admob_native_ad);
      sKeys.put("layout/activity_junk_clean_0", com.sellelin.cleaner.R.layout.activity_junk_clean);
      sKeys.put("layout/activity_main_0", com.sellelin.cleaner.R.layout.activity_main);
      sKeys.put("layout/activity_notification_setting_0", com.sellelin.cleaner.R.layout.activity_notification_setting);
      sKeys.put("layout/activity_permissions_0", com.sellelin.cleaner.R.layout.activity_permissions);
      sKeys.put("layout/activity_phone_boost_0", com.sellelin.cleaner.R.layout.activity_phone_boost);
      sKeys.put("layout/activity_setting_0", com.sellelin.cleaner.R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", com.sellelin.cleaner.R.layout.activity_splash);
      sKeys.put("layout/activity_vpn_0", com.sellelin.cleaner.R.layout.activity_vpn);
      sKeys.put("layout/activity_vpn_result_0", com.sellelin.cleaner.R.layout.activity_vpn_result);
      sKeys.put("layout/activity_vpn_servers_0", com.sellelin.cleaner.R.layout.activity_vpn_servers);
      sKeys.put("layout/activity_web_view_0", com.sellelin.cleaner.R.layout.activity_web_view);
      sKeys.put("layout/activity_widgets_0", com.sellelin.cleaner.R.layout.activity_widgets);
      sKeys.put("layout/box_content_0", com.sellelin.cleaner.R.layout.box_content);
      // Each layout name appears once. A repeated key in put would overwrite the earlier layout id
      // without any error.
      sKeys.put("layout/fragment_complete_0", com.sellelin.cleaner.R.layout.fragment_complete);
      sKeys.put("layout/include_battery_save_ing_0", com.sellelin.cleaner.R.layout.include_battery_save_ing);
      sKeys.put("layout/include_complete_0", com.sellelin.cleaner.R.layout.include_complete);
      sKeys.put("layout/include_cpu_cooler_ing_0", com.sellelin.cleaner.R.layout.include_cpu_cooler_ing);
      sKeys.put("layout/include_junk_clean_ing_0", com.sellelin.cleaner.R.layout.include_junk_clean_ing);
      sKeys.put("layout/include_junk_clean_not_0", com.sellelin.cleaner.R.layout.include_junk_clean_not);
      sKeys.put("layout/include_main_title_0", com.sellelin.cleaner.R.layout.include_main_title);
      sKeys.put("layout/include_phone_boost_ing_0", com.sellelin.cleaner.R.layout.include_phone_boost_ing);
      sKeys.put("layout/item_app_manager_0", com.sellelin.cleaner.R.layout.item_app_manager);
      sKeys.put("layout/item_complete_0", com.sellelin.cleaner.R.layout.item_complete);
      sKeys.put("layout/item_main_bottom_0", com.sellelin.cleaner.R.layout.item_main_bottom);
      sKeys.put("layout/item_notificationsetting_0", com.sellelin.cleaner.R.layout.item_notificationsetting);
      sKeys.put("layout/item_permission_0", com.sellelin.cleaner.R.layout.item_permission);
      sKeys.put("layout/item_setting_0", com.sellelin.cleaner.R.layout.item_setting);
      sKeys.put("layout/item_vpn_server_0", com.sellelin.cleaner.R.layout.item_vpn_server);
      sKeys.put("layout/junk_clean_child_item_0", com.sellelin.cleaner.R.layout.junk_clean_child_item);
      sKeys.put("layout/junk_clean_parent_item_0", com.sellelin.cleaner.R.layout.junk_clean_parent_item);
      sKeys.put("layout/stub_privacy_0", com.sellelin.cleaner.R.layout.stub_privacy);
      sKeys.put("layout/view_stub_admob_native_ad_0", com.sellelin.cleaner.R.layout.view_stub_admob_native_ad);
      // Last of the 39 entries; the count equals the initial capacity given above and the number
      // of local index constants.
      sKeys.put("layout/view_stub_inmobi_native_ad_0", com.sellelin.cleaner.R.layout.view_stub_inmobi_native_ad);
    }

    /**
     * Also only holds a static table, so instances are blocked the same way as in InnerBrLookup.
     */
    private InnerLayoutIdLookup() {}
  }
}
