package com.soltazo.rhythm.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltazo.rhythm.bean.CmdData;

public class BaseViewModel extends ViewModel {

   /**
    * One CmdData instance is shared. Each command changes its type and data and posts it again, so
    * observers only see the latest command.
    */
   public MutableLiveData<CmdData> mCmdData = new MutableLiveData<>(new CmdData(""));


   public void showProgress(){
      showProgress("正在加载");
   }

   public void showProgress(String text){
      CmdData cmdData = mCmdData.getValue().setType("show_loading_progress").setData(text);
      postCmd(cmdData);
   }

   public void dismissProgress(){
      CmdData cmdData = mCmdData.getValue().setType("dismiss_loading_progress");
      postCmd(cmdData);
   }

   public void hideKeyBoard() {
      CmdData cmdData = mCmdData.getValue().setType("hide_keyboard");
      postCmd(cmdData);
   }

   /**
    * postValue can be called from any thread. If several posts land before the main thread runs,
    * only the last one is delivered.
    */
   private void postCmd(CmdData cmdData) {
      mCmdData.postValue(cmdData);
   }
}
