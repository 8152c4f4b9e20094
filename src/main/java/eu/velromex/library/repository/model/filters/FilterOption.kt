/*
 * Lists the filter categories, each with a serialised key, the items a user can pick from and the
 * items preselected by default. Both sets are rebuilt on every read, and setOf keeps insertion
 * order, so iteration follows the declared order.
 */
package eu.velromex.library.repository.model.filters

/**
 * serializedName is the category key, and each constant provides its own sets through
 * FilterOptionInterface.
 */
enum class FilterOption(val serializedName: String) : FilterOptionInterface {

    /**
     * Date is the only category with a default, Anytime, which FilterItem marks as removable, so
     * the default date choice applies no constraint.
     */
    Date("date") {
        override val defaultChoices: Set<FilterItem>
            get() = setOf(FilterItem.DateFilter.Anytime)
        override val availableChoices: Set<FilterItem>
            get() = setOf(FilterItem.DateFilter.Anytime, FilterItem.DateFilter.Today, FilterItem.DateFilter.Yesterday,
                    FilterItem.DateFilter.ThisWeek, FilterItem.DateFilter.LastWeek, FilterItem.DateFilter.Custom)
    },

    PaymentMethod("paymentMethod") {
        // With an empty default no payment method is preselected, and a fresh mutable set is
        // returned on each read.
        override val defaultChoices: Set<FilterItem>
            get() = mutableSetOf()
        override val availableChoices: Set<FilterItem>
            get() = setOf(FilterItem.PaymentMethodFilter.Cash, FilterItem.PaymentMethodFilter.Card, FilterItem.PaymentMethodFilter.Voucher)
    },

    OrderStatus("orderStatus") {
        override val defaultChoices: Set<FilterItem>
            get() = mutableSetOf()
        override val availableChoices: Set<FilterItem>
            get() = setOf(FilterItem.OrderStatusFilter.Completed, FilterItem.OrderStatusFilter.CanceledByClient, FilterItem.OrderStatusFilter.CanceledByDriver,
                    FilterItem.OrderStatusFilter.CanceledClientNoShow)
    },

    TransactionType("transactionType") {
        override val defaultChoices: Set<FilterItem>
            get() = mutableSetOf()
        override val availableChoices: Set<FilterItem>
            get() = setOf(FilterItem.TransactionTypeFilter.Income, FilterItem.TransactionTypeFilter.Payment)
    },

    TransactionStatus("transactionStatus") {
        override val defaultChoices: Set<FilterItem>
            get() = mutableSetOf()
        override val availableChoices: Set<FilterItem>
            get() = setOf(FilterItem.TransactionStatusFilter.Completed, FilterItem.TransactionStatusFilter.Pending)
    },
}
