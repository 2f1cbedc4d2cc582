/*
 * Empty model that implements OnlineFragmentContract.Model and adds nothing.
 */
package hky.special.dermatology.prescribe.model;

import hky.special.dermatology.prescribe.contract.OnlineFragmentContract;

public class OnlineFragmentModel implements OnlineFragmentContract.Model {
}
