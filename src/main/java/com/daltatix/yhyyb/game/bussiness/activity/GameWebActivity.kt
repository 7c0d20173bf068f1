/*
 * A full-screen web game screen. It hides the navigation bar on creation and whenever the window
 * regains focus, shows a titled action bar when a title is given, and hosts a GameWebFragmentImp
 * loaded with the intent's url. On recreation it reuses the fragment that the FragmentManager
 * restored instead of adding a second one.
 */
package com.daltatix.yhyyb.game.bussiness.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.BarUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragment
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragmentImp
import com.daltatix.yhyyb.game.bussiness.widget.CommonActionBar

class GameWebActivity : AppCompatActivity() {

    private lateinit var mGameFragment: GameWebFragment
    private lateinit var mActionBar: CommonActionBar
    private lateinit var mTopSpace: View

    private fun hideVirtualButton() {
        try {
            // BarUtils failures are printed and ignored, so a bar error does not stop the screen
            // from opening.
            BarUtils.setNavBarVisibility(this, false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun initView() {
        mActionBar = ActivityCompat.requireViewById(this, R.id.action_bar)
        mTopSpace = ActivityCompat.requireViewById(this, R.id.top_space)
        // The top spacer is half the status bar height, for example 24 px for a 48 px bar.
        mTopSpace.layoutParams.height = BarUtils.getStatusBarHeight() / 2
        val title = intent.getStringExtra("title")
        // Without a "title" extra, the action bar keeps whatever visibility the layout gives it.
        if (title != null) {
            mActionBar.visibility = View.VISIBLE
            mActionBar.setTitle(title)
            mActionBar.setBackClickListener {
                finish()
            }
        }
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container) as? GameWebFragment
        if (restored != null) {
            mGameFragment = restored
            return
        }
        val gameUrl = intent.getStringExtra("url")
        mGameFragment = GameWebFragmentImp().apply {
            arguments = Bundle().apply {
                // A missing url extra is stored as a null string in the arguments.
                putString("url", gameUrl)
            }
        }
        // Reached only when no fragment was restored into the container.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, mGameFragment)
            .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideVirtualButton()
        setContentView(R.layout.wan_game_business_activity_game_web)
        initView()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the navigation bar again each time focus returns, since it may have been shown
        // while the window was unfocused.
        if (hasFocus) {
            hideVirtualButton()
        }
    }
}
