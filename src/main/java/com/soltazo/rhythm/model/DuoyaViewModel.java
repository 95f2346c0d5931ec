/*
 * Drives three independent search panels, each an OptionData holding an input word and three
 * counters: ya, diao and result length. A button press goes through handleOption to handleYa,
 * handleDiao or handleLength, which step one counter, clamp it, refresh its display string, reset
 * page to 1 and call loadCnData. A search key in an input box goes through onEditAction straight
 * to loadCnData. loadCnData passes the panel's current values to DBManager.FindWord and posts the
 * returned words into the panel's listData. Empty input stops both handleOption and onEditAction
 * with a toast before any query.
 */
package com.soltazo.rhythm.model;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.soltazo.rhythm.R;
import com.soltazo.rhythm.util.DBManager;
import com.galmenex.baselib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DuoyaViewModel extends BaseViewModel {

    public MutableLiveData<String> hint = new MutableLiveData<>();
    public OptionData optiondata1;
    public OptionData optiondata2;
    public OptionData optiondata3;

    public DuoyaViewModel(){
        optiondata1 = new OptionData(OptionType.TYPE_1);
        optiondata2 = new OptionData(OptionType.TYPE_2);
        optiondata3 = new OptionData(OptionType.TYPE_3);
    }

    public void setHintInfo(String aInfo){
        hint.setValue("请把“"+ aInfo+ "”拆分查询\n例如：“新年快乐”->“新年”，“快乐”\n搜索后组合词语，结果：依然爱着");
    }

    /**
     * aOp matches the index used by getOptionTitle and strList: 0 steps ya, 1 steps diao and 2
     * steps length; any other value does nothing after the empty-input check.
     */
    public void handleOption(OptionType aType , int aOp, boolean aIsAdd) {
        OptionData iData = null;
        switch (aType){
            case TYPE_1:
                iData = optiondata1;
                break;
            case TYPE_2:
                iData = optiondata2;
                break;
            case TYPE_3:
                iData = optiondata3;
                break;
        }

        if(TextUtils.isEmpty(iData.input.getValue())){
            ToastUtil.showShort("请输入词语");
            return;
        }

        switch (aOp){
            case 0:
                handleYa(iData, iData.input.getValue(), aIsAdd);
                break;
            case 1:
                handleDiao(iData, iData.input.getValue(), aIsAdd);
                break;
            case 2:
                handleLength(iData, iData.input.getValue(), aIsAdd);
                break;
        }
    }

    /**
     * A length of 0 means no limit and shows as 不限; the range is 0 to 10. Stepping down from 0 or
     * up from 10 restores the bound and returns without a query, e.g. 10 plus one gives 11, which
     * is clamped back to 10 with a toast.
     */
    private void handleLength(OptionData aData, String value, boolean aIsAdd) {
        if(aIsAdd){
            aData.length++;
        }else{
            aData.length--;
        }
        if(aData.length<0){
            aData.length = 0;
            return;
        }
        if(aData.length > 10){
            aData.length = 10;
            ToastUtil.showShort("最大支持长度10");
            return;
        }

        aData.setLengthStr();
        // The tone count may not exceed a shorter result length.
        if(aData.length > 0 && aData.diao > aData.length){
            aData.diao = aData.length;
            aData.setdiaoStr();
        }

        // A changed filter starts the results over from the first page.
        aData.page = 1;
        loadCnData(aData);
    }

    /**
     * diao 0 means no limit. Its upper bound is the input's character count when length is 0, and
     * length otherwise; e.g. input 新年快乐 with length 0 lets diao reach 4, and a fifth press resets
     * it to 4 with a toast and no query.
     */
    private void handleDiao(OptionData aData, String value, boolean aIsAdd) {
        if(aIsAdd){
            aData.diao++;
        }else{
            aData.diao--;
        }
        if(aData.diao<0){
            aData.diao = 0;
            ToastUtil.showShort("已经最小了");
            return;
        }
        if(aData.length==0){
            int iSize = value.length();
            if(aData.diao > iSize){
                aData.diao = iSize;
                ToastUtil.showShort("不能超过词语字数");
                return;
            }
        }else{
            int iSize = aData.length;
            if(aData.diao > iSize){
                aData.diao = iSize;
                ToastUtil.showShort("不能超过结果字数");
                return;
            }
        }

        aData.setdiaoStr();

        aData.page = 1;
        loadCnData(aData);
    }

    /**
     * ya runs from 1 up to the smaller of the input's character count and 4; e.g. for 快乐 at ya 2,
     * adding tries 3, which exceeds 2 characters, so only a toast shows. Lowering stops at 1.
     */
    private void handleYa(OptionData aData, String value, boolean aIsAdd) {
        if(aIsAdd){
            int iAddIndex = aData.getYa()+1;
            if(iAddIndex > value.length()){
                ToastUtil.showShort("不能超过词语字数");
                return;
            }
            if(iAddIndex > 4){
                ToastUtil.showShort("目前仅支持4押");
                return;
            }
            aData.setYa(aData.ya+1);
            aData.page = 1;
            loadCnData(aData);
        }else{
            if(aData.getYa()-1>0){
                aData.setYa(aData.getYa()-1);
                aData.page = 1;
                loadCnData(aData);
            }else{
                ToastUtil.showShort("已经最小了");
            }
            return;
        }
    }

    /**
     * 整理数据并拉取
     */
    public void loadCnData(OptionData aData){
        // Only a fresh search on page 1 shows the progress indicator; the callback dismisses it
        // either way.
        if(aData.page==1) {
            showProgress();
        }

        // postValue and the BaseViewModel commands both reach the main thread through its looper,
        // so this callback works whether DBManager calls it on the main thread or another.
        DBManager.getInstance().FindWord(aData.input.getValue(), aData.ya, aData.diao, aData.length, aData.page, new DBManager.DBResListener(){

            @Override
            public void onListener(List<CNWord> list) {
                hideKeyBoard();
                dismissProgress();
                System.out.println(list);
                aData.listData.postValue(list);
            }

        });
    }

    /**
     * Maps a panel type to its OptionData, the same mapping handleOption uses.
     */
    public OptionData getOptionData(OptionType aType){
        OptionData iData = null;
        switch (aType){
            case TYPE_1:
                iData = optiondata1;
                break;
            case TYPE_2:
                iData = optiondata2;
                break;
            case TYPE_3:
                iData = optiondata3;
                break;
        }
        return iData;
    }

    /**
     * 输入框完成时回调
     * @param v
     * @param actionId
     * @param event
     */
    public boolean onEditAction(TextView v, int actionId, KeyEvent event){
        // Returning false for other actions leaves them to the default editor handling; true marks
        // the search as handled.
        if(actionId != EditorInfo.IME_ACTION_SEARCH){
            return false;
        }

        // Ids other than the three input boxes fall back to the first panel.
        OptionData iData = optiondata1;
        switch (v.getId()){
            case R.id.et_input_1:
                iData = optiondata1;
                break;
            case R.id.et_input_2:
                iData = optiondata2;
                break;
            case R.id.et_input_3:
                iData = optiondata3;
                break;
        }


        if(TextUtils.isEmpty(iData.input.getValue())){
            ToastUtil.showShort("请输入词语");
            return false;
        }

        iData.page = 1;
        loadCnData(iData);

        return true;
    }

    /**
     * Index order 0, 1, 2 matches the ya, diao and length entries of OptionData.strList; other
     * indexes give null.
     */
    public String getOptionTitle(int aIndex){
        String iRes = null;
        switch (aIndex){
            case 0: iRes = "模式";
                break;
            case 1: iRes = "声调一致";
                break;
            case 2: iRes = "结果字数";
                break;
        }
        return iRes;
    }

    public enum OptionType{
        TYPE_1, TYPE_2, TYPE_3
    }

    /**
     * Per-panel search state. ya starts at 1, length at 2, diao at 0 and page at 1, and setYa,
     * setdiaoStr and setLengthStr keep each counter's display LiveData in step.
     */
    public static class OptionData{
        /**
         * 押数
         */
        private int ya;
        /**
         * 声调
         */
        public int diao;
        /**
         * 合并长度
         */
        public int length;
        /**
         * 分页
         */
        public int page;
        public String word;

        public OptionType mOptionType;
        public MutableLiveData<String> lengthStr;
        /**
         * 模式（显示押数）
         */
        public MutableLiveData<String> yaString;
        /**
         * 声调显示
         */
        public MutableLiveData<String> diaoStr;

        public MutableLiveData<List<CNWord>> listData;

        public MutableLiveData<String> input;

        /**
         * Lists the three display strings in option order, so indexes 0, 1 and 2 line up with aOp
         * in handleOption and with getOptionTitle.
         */
        public List<MutableLiveData<String>> strList;

        public OptionData(OptionType aType){
            mOptionType = aType;
            page = 1;
            ya=1;
            length=2;
            yaString = new MutableLiveData<>("单押");
            diaoStr = new MutableLiveData<>("不限");
            lengthStr = new MutableLiveData<>("2");
            listData = new MutableLiveData<>();
            input = new MutableLiveData<>();
            strList = new ArrayList<>();
            strList.add(this.yaString);
            strList.add(this.diaoStr);
            strList.add(this.lengthStr);
        }

        public int getYa(){
            return ya;
        }

        /**
         * Uses postValue, so the label updates later on the main thread, and of several posts made
         * before delivery only the last is seen.
         */
        public void setLengthStr() {
            if(length==0){
                this.lengthStr.postValue("不限");
            }else{
                this.lengthStr.postValue(String.valueOf(length));
            }
        }

        public void setdiaoStr() {
            if(diao==0){
                this.diaoStr.postValue("不限");
            }else{
                this.diaoStr.postValue(String.valueOf(diao));
            }
        }


        /**
         * Values 1 to 10 get their own label, and anything else falls back to 单押. Changing ya
         * through here keeps yaString in step with it.
         */
        public void setYa(int aIndex){
            this.ya = aIndex;
            String iValue = "单押";
            if(aIndex==2) {
                iValue = "双押";
            }
            else if(aIndex==3) {
                iValue = "三押";
            }
            else if(aIndex==4) {
                iValue = "四押";
            }
            else if(aIndex==5) {
                iValue = "五押";
            }
            else if(aIndex==6) {
                iValue = "六押";
            }
            else if(aIndex==7) {
                iValue = "七押";
            }
            else if(aIndex==8) {
                iValue = "八押";
            }
            else if(aIndex==9) {
                iValue = "九押";
            }
            else if(aIndex==10) {
                iValue = "十押";
            }
            yaString.postValue(iValue);
        }

        @Override
        public String toString() {
            return "SearchParamData{" +
                    "word='" + word + '\'' +
                    ", ya=" + ya +
                    ", diao=" + diao +
                    ", length=" + length +
                    ", page=" + page +
                    '}';
        }
    }


}
