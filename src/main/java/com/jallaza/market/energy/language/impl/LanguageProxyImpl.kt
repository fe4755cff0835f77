package com.jallaza.market.energy.language.impl

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.LocaleList
import com.jallaza.market.energy.language.base.ILanguageProxy
import com.jallaza.market.energy.language.base.LanguageOption
import com.jallaza.market.energy.language.util.PrefsManager
import java.util.ArrayList
import java.util.Locale

class LanguageProxyImpl : ILanguageProxy {
    companion object{
        const val LOCALE_PREFS_NAME = "energy_locale";
        const val PREFS_KEY_CURRENT_LOCALE = "key_current_locale"
    }

    private lateinit var context:Context
    private val optionList = ArrayList<LanguageOption>()

    private var isInitialized = false
    private val localePrefs by lazy { PrefsManager(context, LOCALE_PREFS_NAME) }
    private var currentOption:LanguageOption ?= null
    
    override fun initialize(context: Context) {
        this.context = context
        if(!isInitialized){
            initOptionSupport()
            applyDefault()
            isInitialized = true
        }
    }

    /**
     * 应用默认设置
     */
    private fun applyDefault() {
        //1. 已保存的设置 2. 当前系统语言，在支持列表中的 3. 支持列表第一项
        currentOption = localePrefs.parse(PREFS_KEY_CURRENT_LOCALE,LanguageOption::class,null)
        if(currentOption == null){
            //如果用户没有默认设置，则使用系统语言（不支持时使用列表第一项）
            currentOption = accquireOptions(getSystemLocale())
            localePrefs.save(PREFS_KEY_CURRENT_LOCALE,currentOption!!)
            applyLocale(currentOption!!.locale)
            return
        }
        applyLocale(currentOption!!.locale)
    }

    private fun accquireOptions(locale: Locale): LanguageOption {
        for(option in optionList){
            if(option.locale == locale){
                return option
            }
        }
        return optionList[0];
    }

    /**
     * 初始化支持语种列表
     */
    private fun initOptionSupport(){
        optionList.add(LanguageOption.createLanguageOption("中文",Locale.SIMPLIFIED_CHINESE))
        optionList.add(LanguageOption.createLanguageOption("EN",Locale.US))
    }

    private fun applyLocale(locale: Locale?){
        if(locale == null){
            return
        }

        context.resources.configuration.setLocale(locale)
        context.resources.updateConfiguration(context.resources.configuration,context.resources.displayMetrics)
    }


    private fun getSystemLocale():Locale{
        return LocaleList.getDefault()[0]
    }

    private fun assertInitialized(){
        if(!isInitialized){
            throw Exception("LanguageProxy is not initialized")
        }
    }



    override fun getOptions(): ArrayList<LanguageOption> {
        assertInitialized()
        return optionList
    }

    override fun getCurrentOption(): LanguageOption {
        assertInitialized()
        return currentOption!!
    }

    override fun setLanguage(option: LanguageOption) {
        assertInitialized()
        if(option.locale != currentOption!!.locale){
            currentOption = option
            applyLocale(option.locale)
            localePrefs.save(PREFS_KEY_CURRENT_LOCALE,option)
        }
    }

    override fun createLanguageContext(context: Context): Context {
        if(currentOption != null){
            //修改资源配置，应用当前语言
            val resources = context.resources
            val config: Configuration = resources.configuration
            config.setLocale(currentOption!!.locale)
            return ContextWrapper(context.createConfigurationContext(config))
        }
        return context
    }

}
