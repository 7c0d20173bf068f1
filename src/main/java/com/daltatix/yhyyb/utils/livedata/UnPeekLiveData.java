/*
 * Re-declares postValue and setValue as public methods that only pass through to the parent.
 * Builder creates an instance with no initial value and sets its isAllowNullValue flag, which
 * stays false unless allowNullValue(true) was called.
 */
package com.daltatix.yhyyb.utils.livedata;

public class UnPeekLiveData<T> extends ProtectedUnPeekLiveData<T> {


    public UnPeekLiveData(T value) {
        super(value);
    }

    public UnPeekLiveData() {
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }


    public static class Builder<T> {

        private boolean allowNull;

        public UnPeekLiveData.Builder<T> allowNullValue(boolean allowNull) {
            this.allowNull = allowNull;
            return this;
        }

        public UnPeekLiveData<T> build() {
            UnPeekLiveData<T> liveData = new UnPeekLiveData<>();
            liveData.isAllowNullValue = this.allowNull;
            return liveData;
        }
    }
}
