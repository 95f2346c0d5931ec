package com.soltazo.rhythm.model;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltazo.rhythm.bean.CmdData;

public class BaseViewModel extends ViewModel {

   /**
    * The latest command. Each command is a CmdData of its own, so a later one does not overwrite
    * an earlier one that observers have not seen yet.
    */
   public MutableLiveData<CmdData> mCmdData = new MutableLiveData<>(new CmdData(""));


   public void showProgress(){
      showProgress("正在加载");
   }

   public void showProgress(String text){
      CmdData cmdData = new CmdData("show_loading_progress").setData(text);
      postCmd(cmdData);
   }

   public void dismissProgress(){
      CmdData cmdData = new CmdData("dismiss_loading_progress");
      postCmd(cmdData);
   }

   public void hideKeyBoard() {
      CmdData cmdData = new CmdData("hide_keyboard");
      postCmd(cmdData);
   }

   /**
    * Can be called from any thread. Each command is set on the main thread in the order posted,
    * so observers see every one, where postValue would deliver only the last of several.
    */
   private void postCmd(CmdData cmdData) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            mCmdData.setValue(cmdData);
         }
      });
   }
}
