/*
 * Abstract binding for the orders history layout. It holds the orders RecyclerView, the
 * empty-state TextView and a bindable OrdersHistoryViewModel, and it offers static inflate and
 * bind factories. Each factory without a component argument supplies DataBindingUtil's default
 * component and delegates to the deprecated overload. That overload does the actual inflate or
 * bind against R.layout.fragment_orders_history.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.velromex.client.R;
import eu.velromex.client.main.menu.ordershistory.OrdersHistoryViewModel;

public abstract class FragmentOrdersHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView ordersList;

  @NonNull
  public final TextView textviewEmpty;

  @Bindable
  protected OrdersHistoryViewModel mViewModel;

  /**
   * _localFieldCount is the number of observer slots that the concrete subclass watches. Both
   * views arrive already resolved from the inflated layout and are stored unchanged.
   */
  protected FragmentOrdersHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView ordersList, TextView textviewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ordersList = ordersList;
    this.textviewEmpty = textviewEmpty;
  }

  /**
   * getViewModel returns mViewModel, which is null until an implementation of this setter stores a
   * model there.
   */
  public abstract void setViewModel(@Nullable OrdersHistoryViewModel viewModel);

  @Nullable
  public OrdersHistoryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent) DataBindingUtil.inflate(inflater, R.layout.fragment_orders_history, root, attachToRoot, bindingComponent)}
   */
  @Deprecated
  @NonNull
  public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_orders_history, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container, so the returned root receives no layout parameters from a
   * parent.
   */
  @NonNull
  public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent) DataBindingUtil.inflate(inflater, R.layout.fragment_orders_history, null, false, bindingComponent)}
   */
  @Deprecated
  @NonNull
  public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrdersHistoryBinding>inflateInternal(inflater, R.layout.fragment_orders_history, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentOrdersHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#bind(Object, View, int) DataBindingUtil.bind(bindingComponent, view, R.layout.fragment_orders_history)}
   */
  @Deprecated
  @NonNull
  public static FragmentOrdersHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOrdersHistoryBinding)bind(component, view, R.layout.fragment_orders_history);
  }
}
