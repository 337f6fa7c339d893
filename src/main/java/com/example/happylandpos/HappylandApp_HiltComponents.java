/*
 * Declares the app's dependency-injection graph as a tree of Dagger components, each an abstract
 * class that Dagger implements. SingletonC is the root: it holds the app-wide modules, injects
 * HappylandApp, and carries both the jakarta and javax Singleton scopes, so a binding scoped with
 * either annotation exists once per app. ServiceC and ActivityRetainedC sit below it.
 * ActivityRetainedC parents ActivityC and ViewModelC, ActivityC parents FragmentC and ViewC, and
 * FragmentC parents ViewWithFragmentC. A child sees every binding of its ancestors but never the
 * reverse, and each link exists only because the parent lists the matching builder module.
 */
package com.example.happylandpos;

import androidx.hilt.work.c;

import com.example.happylandpos.data.sync.SyncWorker_HiltModule;
import com.example.happylandpos.di.AuthBindingsModule;
import com.example.happylandpos.di.AuthProvidesModule;
import com.example.happylandpos.di.CashierModule;
import com.example.happylandpos.di.DatabaseModule;
import com.example.happylandpos.di.LicenseModule;
import com.example.happylandpos.di.NetworkModule;
import com.example.happylandpos.di.OnlineBindingsModule;
import com.example.happylandpos.di.OnlineProvidesModule;
import com.example.happylandpos.di.PrinterModule;
import com.example.happylandpos.di.SyncApiModule;
import com.example.happylandpos.di.SyncBindingsModule;
import com.example.happylandpos.ui.admin.AdminPanelViewModel_HiltModules;
import com.example.happylandpos.ui.admin.CatalogViewModel_HiltModules;
import com.example.happylandpos.ui.admin.ReceiptPreviewViewModel_HiltModules;
import com.example.happylandpos.ui.admin.ReprintViewModel_HiltModules;
import com.example.happylandpos.ui.admin.ShiftSummaryViewModel_HiltModules;
import com.example.happylandpos.ui.admin.SuperUsersViewModel_HiltModules;
import com.example.happylandpos.ui.app.AppViewModel_HiltModules;
import com.example.happylandpos.ui.billing.PlanViewModel_HiltModules;
import com.example.happylandpos.ui.cashier.CashierBarViewModel_HiltModules;
import com.example.happylandpos.ui.common.ItemPicturesViewModel_HiltModules;
import com.example.happylandpos.ui.common.SiteLinksViewModel_HiltModules;
import com.example.happylandpos.ui.common.SyncNowViewModel_HiltModules;
import com.example.happylandpos.ui.gate.GateViewModel_HiltModules;
import com.example.happylandpos.ui.login.AppLockViewModel_HiltModules;
import com.example.happylandpos.ui.login.LockViewModel_HiltModules;
import com.example.happylandpos.ui.login.LoginViewModel_HiltModules;
import com.example.happylandpos.ui.login.PinSetupViewModel_HiltModules;
import com.example.happylandpos.ui.mysales.MySalesViewModel_HiltModules;
import com.example.happylandpos.ui.printer.PrinterSettingsViewModel_HiltModules;
import com.example.happylandpos.ui.refund.RefundReportViewModel_HiltModules;
import com.example.happylandpos.ui.refund.RefundViewModel_HiltModules;
import com.example.happylandpos.ui.registration.RegistrationViewModel_HiltModules;
import com.example.happylandpos.ui.registration.WelcomeViewModel_HiltModules;
import com.example.happylandpos.ui.registration.WizardViewModel_HiltModules;
import com.example.happylandpos.ui.report.ReportsViewModel_HiltModules;
import com.example.happylandpos.ui.sales.SalesViewModel_HiltModules;
import com.example.happylandpos.ui.shift.HandoverViewModel_HiltModules;
import com.example.happylandpos.ui.shift.IncomeViewModel_HiltModules;
import com.example.happylandpos.ui.shift.OpeningCashViewModel_HiltModules;
import com.example.happylandpos.ui.shift.ShiftCloseViewModel_HiltModules;
import com.example.happylandpos.ui.sync.BackupViewModel_HiltModules;
import com.example.happylandpos.ui.sync.SyncViewModel_HiltModules;
import com.example.happylandpos.ui.update.UpdateViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * A collection of Hilt generated components.
 *
 * @see dagger.hilt.InstallIn
 * @see dagger.hilt.EntryPoint
 */
public final class HappylandApp_HiltComponents {
  /**
   * The constructor is private and never called, so the outer class only groups the nested
   * components and modules and cannot be instantiated.
   */
  private HappylandApp_HiltComponents() {
  }

  /**
   * A component whose lifetime is the lifetime of the application.
   *
   * @see dagger.hilt.EntryPoint
   * @see dagger.hilt.InstallIn
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          AuthBindingsModule.class,
          AuthProvidesModule.class,
          CashierModule.class,
          DatabaseModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          c.class,
          LicenseModule.class,
          NetworkModule.class,
          OnlineBindingsModule.class,
          OnlineProvidesModule.class,
          PrinterModule.class,
          SyncApiModule.class,
          SyncBindingsModule.class,
          SyncWorker_HiltModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements HappylandApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * A component whose lifetime is the lifetime of a service.
   *
   * @see dagger.hilt.InstallIn
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * ServiceC installs no modules of its own, so a service injected through it gets only
     * SingletonC's bindings. SingletonC implements ServiceComponentBuilderEntryPoint, which lets
     * ServiceComponentManager fetch this Builder through the binding in ServiceCBuilderModule and
     * build a component for each service.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the lifetime of an {@link android.app.Activity}'s retained instance.
   *
   * @see dagger.hilt.InstallIn
   */
  @Subcomponent(
      modules = {
          AdminPanelViewModel_HiltModules.KeyModule.class,
          AppLockViewModel_HiltModules.KeyModule.class,
          AppViewModel_HiltModules.KeyModule.class,
          BackupViewModel_HiltModules.KeyModule.class,
          CashierBarViewModel_HiltModules.KeyModule.class,
          CatalogViewModel_HiltModules.KeyModule.class,
          GateViewModel_HiltModules.KeyModule.class,
          HandoverViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          IncomeViewModel_HiltModules.KeyModule.class,
          ItemPicturesViewModel_HiltModules.KeyModule.class,
          LockViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MySalesViewModel_HiltModules.KeyModule.class,
          OpeningCashViewModel_HiltModules.KeyModule.class,
          PinSetupViewModel_HiltModules.KeyModule.class,
          PlanViewModel_HiltModules.KeyModule.class,
          PrinterSettingsViewModel_HiltModules.KeyModule.class,
          ReceiptPreviewViewModel_HiltModules.KeyModule.class,
          RefundReportViewModel_HiltModules.KeyModule.class,
          RefundViewModel_HiltModules.KeyModule.class,
          RegistrationViewModel_HiltModules.KeyModule.class,
          ReportsViewModel_HiltModules.KeyModule.class,
          ReprintViewModel_HiltModules.KeyModule.class,
          SalesViewModel_HiltModules.KeyModule.class,
          ShiftCloseViewModel_HiltModules.KeyModule.class,
          ShiftSummaryViewModel_HiltModules.KeyModule.class,
          SiteLinksViewModel_HiltModules.KeyModule.class,
          SuperUsersViewModel_HiltModules.KeyModule.class,
          SyncNowViewModel_HiltModules.KeyModule.class,
          SyncViewModel_HiltModules.KeyModule.class,
          UpdateViewModel_HiltModules.KeyModule.class,
          WelcomeViewModel_HiltModules.KeyModule.class,
          WizardViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // ActivityRetainedC survives configuration changes of its activity. It is where each
    // ViewModel's KeyModule is installed, while the matching BindsModule sits in ViewModelC, so
    // the two lists name the same ViewModels and must change together. It also holds the
    // retained-lifecycle and SavedStateHandle modules. Its ActivityComponentBuilderEntryPoint lets
    // the activity component manager obtain ActivityC's Builder from the retained component, so an
    // activity recreated after rotation gets a new ActivityC under the same retained parent.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the lifetime of an {@link android.app.Activity}.
   *
   * @see dagger.hilt.InstallIn
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityC implements MainActivity_GeneratedInjector, so MainActivity's fields are filled
    // from this component and its ancestors. Its ActivityEntryPoint and creator entry point let
    // the activity fetch Hilt's default ViewModel factory. The Fragment and View builder entry
    // points, backed by FragmentCBuilderModule and ViewCBuilderModule, let fragments and views
    // hosted in the activity create their child components from it.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the lifetime of a {@link androidx.lifecycle.ViewModel}.
   *
   * @see dagger.hilt.InstallIn
   */
  @Subcomponent(
      modules = {
          AdminPanelViewModel_HiltModules.BindsModule.class,
          AppLockViewModel_HiltModules.BindsModule.class,
          AppViewModel_HiltModules.BindsModule.class,
          BackupViewModel_HiltModules.BindsModule.class,
          CashierBarViewModel_HiltModules.BindsModule.class,
          CatalogViewModel_HiltModules.BindsModule.class,
          GateViewModel_HiltModules.BindsModule.class,
          HandoverViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          IncomeViewModel_HiltModules.BindsModule.class,
          ItemPicturesViewModel_HiltModules.BindsModule.class,
          LockViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MySalesViewModel_HiltModules.BindsModule.class,
          OpeningCashViewModel_HiltModules.BindsModule.class,
          PinSetupViewModel_HiltModules.BindsModule.class,
          PlanViewModel_HiltModules.BindsModule.class,
          PrinterSettingsViewModel_HiltModules.BindsModule.class,
          ReceiptPreviewViewModel_HiltModules.BindsModule.class,
          RefundReportViewModel_HiltModules.BindsModule.class,
          RefundViewModel_HiltModules.BindsModule.class,
          RegistrationViewModel_HiltModules.BindsModule.class,
          ReportsViewModel_HiltModules.BindsModule.class,
          ReprintViewModel_HiltModules.BindsModule.class,
          SalesViewModel_HiltModules.BindsModule.class,
          ShiftCloseViewModel_HiltModules.BindsModule.class,
          ShiftSummaryViewModel_HiltModules.BindsModule.class,
          SiteLinksViewModel_HiltModules.BindsModule.class,
          SuperUsersViewModel_HiltModules.BindsModule.class,
          SyncNowViewModel_HiltModules.BindsModule.class,
          SyncViewModel_HiltModules.BindsModule.class,
          UpdateViewModel_HiltModules.BindsModule.class,
          WelcomeViewModel_HiltModules.BindsModule.class,
          WizardViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // A ViewModelC is built for each ViewModel through ViewModelCBuilderModule in
    // ActivityRetainedC. It can therefore use retained and singleton bindings, but nothing from
    // ActivityC or FragmentC, so a ViewModel never holds an activity-scoped object. The
    // BindsModule list supplies the ViewModel instances, and ViewModelFactoriesEntryPoint lets
    // HiltViewModelFactory read them from this component.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the lifetime of a {@link android.view.View}.
   *
   * @see dagger.hilt.InstallIn
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewC hangs under ActivityC through ViewCBuilderModule and installs no modules. A view
     * injected through it sees only activity, retained and singleton bindings, never fragment
     * ones.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the lifetime of a {@link android.view.View} with a {@link androidx.fragment.app.Fragment}.
   *
   * @see dagger.hilt.InstallIn
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * ViewWithFragmentC is the child of FragmentC, reached through ViewWithFragmentCBuilderModule.
     * Unlike ViewC, it can also use the bindings of the fragment that hosts the view, and it
     * installs nothing of its own.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the lifetime of a {@link androidx.fragment.app.Fragment}.
   *
   * @see dagger.hilt.InstallIn
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * FragmentC is built from ActivityC through FragmentCBuilderModule, so a fragment shares its
     * activity's bindings. FragmentEntryPoint gives the fragment Hilt's default ViewModel factory.
     * ViewWithFragmentComponentBuilderEntryPoint exposes the Builder that
     * ViewWithFragmentCBuilderModule binds for views inside the fragment.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * SingletonC lists this module, and naming ServiceC under subcomponents is what makes ServiceC a
   * child of SingletonC.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Exposes ServiceC.Builder under Hilt's generic ServiceComponentBuilder type, which is the
     * type the service entry point returns.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * SingletonC lists this module, which makes ActivityRetainedC its child. Without it, no
   * activity, fragment, view or ViewModel component could be reached from the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Code that asks for an ActivityRetainedComponentBuilder receives ActivityRetainedC.Builder
     * without naming the concrete component.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is created below the retained component of
   * its own activity.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Binds ActivityC.Builder to ActivityComponentBuilder, the type the activity builder entry
     * point hands out.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than
   * its child.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Maps ViewModelC.Builder onto ViewModelComponentBuilder, which the ViewModel factory uses to
     * build a component for each ViewModel.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, which places ViewC under the activity and outside any fragment.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Binds ViewC.Builder as the ViewComponentBuilder that ViewComponentBuilderEntryPoint returns
     * from ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so a ViewWithFragmentC always has a fragment component as its
   * parent.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes ViewWithFragmentC.Builder as the ViewWithFragmentComponentBuilder returned by the
     * fragment's entry point.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes each FragmentC a child of its activity's component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Binds FragmentC.Builder to FragmentComponentBuilder, which ActivityC's fragment builder
     * entry point returns.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }
}
