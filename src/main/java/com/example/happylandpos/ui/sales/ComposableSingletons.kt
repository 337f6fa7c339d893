/*
 * Holds a fixed set of composable lambdas. Each one draws either an add or remove icon or a single
 * text label, and the wording comes from string resources. Because they are vals of an object,
 * each lambda is built once, when the object is first accessed, and every read returns that same
 * instance. Some take no receiver and some take a RowScope receiver, so only the matching kind
 * fits a given content slot.
 */
package com.example.happylandpos.ui.sales

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.happylandpos.R

/** Shared composable lambdas used by the sales screen. */
internal object `ComposableSingletons$SalesScreenKt` {
  /**
   * Draws the remove icon with a localized content description for accessibility. A later lambda
   * renders this same icon and description as a separate instance.
   */
  val `lambda$2135343893`: @Composable () -> Unit = @Composable {
      Icon(Icons.Filled.Remove, stringResource(R.string.sale_decrease))
    }

  /**
   * Same shape as the decrease icon, but with the add icon and the increase description.
   */
  val `lambda$_1530558211`: @Composable () -> Unit = @Composable {
      Icon(Icons.Filled.Add, stringResource(R.string.sale_increase))
    }

  val `lambda$99837587`: @Composable () -> Unit = @Composable {
      Icon(Icons.Filled.Remove, stringResource(R.string.sale_decrease))
    }

  val `lambda$1248843659`: @Composable () -> Unit = @Composable {
      Text(text = stringResource(R.string.sale_free_phone))
    }

  val `lambda$735994337`: @Composable () -> Unit = @Composable {
      Text(text = stringResource(R.string.sale_free_phone_error))
    }

  val `lambda$_1864923980`: @Composable () -> Unit = @Composable {
      Text(text = stringResource(R.string.sale_free_name))
    }

  val `lambda$1574146531`: @Composable () -> Unit = @Composable {
      Text(text = stringResource(R.string.sale_free_need))
    }

  val `lambda$_1623667952`: @Composable () -> Unit = @Composable {
      Text(text = stringResource(R.string.sale_free_note))
    }

  val `lambda$59475080`: @Composable () -> Unit = @Composable {
      Text(text = stringResource(R.string.sale_reference))
    }

  val `lambda$_2078781647`: @Composable () -> Unit = @Composable {
      Text(text = stringResource(R.string.sale_paid))
    }

  val `lambda$39846276`: @Composable () -> Unit = @Composable {
      Text(text = stringResource(R.string.sale_paid_hint))
    }

  val `lambda$_501540856`: @Composable () -> Unit = @Composable {
      Text(text = stringResource(R.string.sale_discount))
    }

  /**
   * The RowScope receiver is not used in the body. It only makes the type fit row-based content
   * slots. Both this and the yes label use the labelLarge style.
   */
  val `lambda$874619600`: @Composable RowScope.() -> Unit = @Composable {
      Text(text = stringResource(R.string.action_no), style = MaterialTheme.typography.labelLarge)
    }

  val `lambda$1460849742`: @Composable RowScope.() -> Unit = @Composable {
      Text(text = stringResource(R.string.action_yes), style = MaterialTheme.typography.labelLarge)
    }

  // Intentionally renders nothing.
  val `lambda$_454212865`: @Composable () -> Unit = @Composable {
    }

  val `lambda$1688760592`: @Composable RowScope.() -> Unit = @Composable {
      Text(text = stringResource(R.string.print_retry))
    }

  val `lambda$358834964`: @Composable RowScope.() -> Unit = @Composable {
      // Unlike the other labels, this text is a literal rather than a string resource, so it reads
      // the same in every locale.
      Text(text = "OK")
    }

  /**
   * Renders the same reference label as the earlier lambda, as its own separate instance.
   */
  val `lambda$477854811`: @Composable () -> Unit = @Composable {
      Text(text = stringResource(R.string.sale_reference))
    }

  val `lambda$1944650499`: @Composable () -> Unit = @Composable {
      Text(text = stringResource(R.string.sale_confirm_title))
    }
}
