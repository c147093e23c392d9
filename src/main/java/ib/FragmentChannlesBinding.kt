package ib

/** The channels screen's generated binding, under the name the screen uses. */
typealias FragmentChannlesBinding = databinding.FragmentChannlesBinding
