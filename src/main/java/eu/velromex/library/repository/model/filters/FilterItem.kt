/*
 * Models each selectable filter entry as a closed hierarchy. Each category subclass supplies a
 * localised dialog title, and each singleton item supplies its localised list label and the value
 * it serialises to. Labels are read from string resources on every access and are not cached. Date
 * items compute their second-based bounds through TimeUtils at read time, so Today or ThisWeek
 * move with the clock. Custom instead holds an interval stored by setNewInterval. Anytime is
 * flagged for removal from the final selection and serialises to an empty list.
 */
package eu.velromex.library.repository.model.filters

import eu.velromex.library.R
import eu.velromex.library.utils.SystemUtils
import eu.velromex.library.utils.TimeUtils

/**
 * The sealed hierarchy makes a when over items exhaustive, and every concrete item is an object,
 * so set membership and equality work by singleton identity.
 */
sealed class FilterItem {

    abstract val categoryName: String
    abstract val listName: String
    /**
     * The label shown once an item is chosen defaults to the list label; Anytime blanks it and
     * Custom replaces it with the date range.
     */
    open val selectedName: String
        get() = listName
    /**
     * Only Anytime sets this to true, and the companion predicate reads it to decide which items
     * to strip.
     */
    open val ignoredInFinalSelection = false
    /**
     * It is typed Any because date items serialise to a list of seconds, while every other item
     * serialises to an upper-case string.
     */
    abstract val serialisedValue: Any

    companion object {
        /** What the filters dialog strips before it hands on the selection. */
        val isRemovableFilterItem: (FilterItem) -> Boolean = { it.ignoredInFinalSelection }
    }

    sealed class DateFilter : FilterItem() {
        override val categoryName
            get() = SystemUtils.getStringRes(R.string.order_filter_date_selection_dialog_title)
        /**
         * Both bounds are seconds held as Int; Anytime uses 0 for both, and Today and ThisWeek use
         * 0 for the end.
         */
        abstract val startTs: Int
        abstract val endTs: Int
        /**
         * The list is rebuilt on each read, so Yesterday yields [start, end] from two TimeUtils
         * calls and Today yields [todayStart, 0].
         */
        override val serialisedValue: List<Int>
            get() = listOf(startTs, endTs)

        object Anytime : DateFilter() {
            override val listName
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_date_anytime)
            override val startTs: Int
                get() = 0
            override val endTs: Int
                get() = 0
            // Anytime adds no date constraint, so it is removed from the final selection, shows an
            // empty selected label, and serialises to an empty list rather than [0, 0].
            override val ignoredInFinalSelection = true
            override val selectedName: String
                get() = ""

            override val serialisedValue: List<Int>
                get() = listOf()
        }

        object Today : DateFilter() {
            override val listName
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_date_today)
            /**
             * The value is recomputed on every read and narrowed with toInt, so it follows the
             * current day.
             */
            override val startTs: Int
                get() = TimeUtils.getTodayStartEndAsSeconds().first.toInt()
            override val endTs: Int
                get() = 0
        }

        object Yesterday : DateFilter() {
            override val listName: String
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_date_yesterday)
            override val startTs: Int
                get() = TimeUtils.getYesterdayStartEndAsSeconds().first.toInt()
            override val endTs: Int
                get() = TimeUtils.getYesterdayStartEndAsSeconds().second.toInt()
        }

        object ThisWeek : DateFilter() {
            override val listName: String
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_date_this_week)
            override val startTs: Int
                get() = TimeUtils.getCurrentWeekStartEndAsSeconds().first.toInt()
            override val endTs: Int
                get() = 0
        }

        object LastWeek : DateFilter() {
            override val listName: String
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_date_last_week)
            override val startTs: Int
                get() = TimeUtils.getLastWeekStartEndAsSeconds().first.toInt()
            override val endTs: Int
                get() = TimeUtils.getLastWeekStartEndAsSeconds().second.toInt()
        }

        /**
         * Custom is a single shared object, so the last interval stored is seen by every user of
         * Custom; before any call both bounds are 0.
         */
        object Custom : DateFilter() {
            override val listName: String
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_date_custom)
            private var _startTs: Int = 0
            private var _endTs: Int = 0
            /**
             * Replaces both bounds exactly as passed.
             */
            fun setNewInterval(startTs: Int, endTs: Int) {
                _startTs = startTs
                _endTs = endTs
            }

            override val startTs: Int
                get() = _startTs
            override val endTs: Int
                get() = _endTs

            /**
             * Seconds are widened to Long before being multiplied into milliseconds, because
             * 1_700_000_000 * 1000 would overflow Int, while as Long it gives 1_700_000_000_000 ms
             * for the "start - end" text.
             */
            override val selectedName: String
                get() = TimeUtils.getFormattedDate(startTs.toLong() * 1000) + " - " + TimeUtils.getFormattedDate(endTs.toLong() * 1000)
        }
    }

    sealed class OrderStatusFilter : FilterItem() {
        override val categoryName
            get() = SystemUtils.getStringRes(R.string.order_filter_status_selection_dialog_title)

        object Completed : OrderStatusFilter() {
            override val listName
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_status_completed)
            override val serialisedValue: String
                get() = "COMPLETED"
        }

        object CanceledByClient : OrderStatusFilter() {
            override val listName
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_status_canceled_by_client)
            override val serialisedValue: String
                get() = "CANCEL_BY_CLIENT"
        }

        object CanceledByDriver : OrderStatusFilter() {
            override val listName
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_status_canceled_by_driver)
            override val serialisedValue: String
                get() = "CANCEL_BY_DRIVER"
        }

        object CanceledClientNoShow : OrderStatusFilter() {
            override val listName
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_status_client_no_show)
            override val serialisedValue: String
                get() = "CLIENT_NO_SHOW"
        }
    }

    /**
     * Payment items serialise to CASH, CARD or VOUCHER, and none is dropped from the final
     * selection.
     */
    sealed class PaymentMethodFilter : FilterItem() {
        override val categoryName
            get() = SystemUtils.getStringRes(R.string.order_filter_payment_selection_dialog_title)

        object Cash : PaymentMethodFilter() {
            override val listName
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_payment_cash)
            override val serialisedValue: String
                get() = "CASH"
        }

        object Card : PaymentMethodFilter() {
            override val listName
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_payment_card)
            override val serialisedValue: String
                get() = "CARD"
        }

        object Voucher : PaymentMethodFilter() {
            override val listName: String
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_payment_voucher)
            override val serialisedValue: String
                get() = "VOUCHER"
        }
    }

    sealed class TransactionTypeFilter : FilterItem() {
        override val categoryName
            get() = SystemUtils.getStringRes(R.string.order_filter_transactiontype_selection_dialog_title)

        object Income : TransactionTypeFilter() {
            override val listName
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_transactiontype_income)
            override val serialisedValue: String
                get() = "INCOME"
        }

        object Payment : TransactionTypeFilter() {
            override val listName
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_transactiontype_payment)
            override val serialisedValue: String
                get() = "PAYMENT"
        }
    }

    sealed class TransactionStatusFilter : FilterItem() {
        override val categoryName
            get() = SystemUtils.getStringRes(R.string.order_filter_transactionstatus_selection_dialog_title)

        /**
         * This item serialises to COMPLETE, while the order-status Completed uses COMPLETED; the
         * two are separate objects that share a simple name.
         */
        object Completed : TransactionStatusFilter() {
            override val listName
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_transactionstatus_completed)
            override val serialisedValue: String
                get() = "COMPLETE"
        }

        object Pending : TransactionStatusFilter() {
            override val listName
                get() = SystemUtils.getStringRes(R.string.order_filter_list_name_transactionstatus_pending)
            override val serialisedValue: String
                get() = "PENDING"
        }
    }
}
