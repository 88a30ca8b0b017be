package com.rensania.galaxys10.views

import androidx.fragment.app.Fragment
import com.rensania.galaxys10.R

/**
 * The privacy screen: its title only, as no privacy text is in this app.
 */
class PrFragment : Fragment(R.layout.fragment_pr)
