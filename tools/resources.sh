#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that the pom copied to target/aars
# (classes to target/classes, Robolectric's test AARs to target/test-classes), hands
# their res/ with the app's to Debian's aapt, and writes R for the app and each library.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/test-classes $T/aar-res $T/generated-sources/r $T/r-txt
# Libraries that depend on others come first: the first -S wins a clash.
first="com.google.android.material.material com.airbnb.android.lottie com.prolificinteractive.material-calendarview
 androidx.appcompat.appcompat androidx.appcompat.appcompat-resources androidx.constraintlayout.constraintlayout
 androidx.viewpager2.viewpager2 androidx.recyclerview.recyclerview androidx.coordinatorlayout.coordinatorlayout
 androidx.cardview.cardview androidx.transition.transition androidx.fragment.fragment androidx.activity.activity
 androidx.drawerlayout.drawerlayout androidx.vectordrawable.vectordrawable-animated androidx.vectordrawable.vectordrawable"
libres=()
for name in $first $(ls $T/aars | sed -E 's/-[0-9][^-]*\.aar$//'); do
  case " ${seen:-} " in *" $name "*) continue;; esac
  seen="${seen:-} $name"
  aar=$(ls $T/aars/$name-[0-9]*.aar)
  d=$T/aar-res/$name
  if [ ! -f $d/.done ] || [ "$aar" -nt $d/.done ]; then
    rm -rf $d; mkdir -p $d
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' R.txt AndroidManifest.xml -d $d 2>/dev/null || true
    case $name in androidx.test.*) out=$T/test-classes;; *) out=$T/classes;; esac
    for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*' 2>/dev/null || true; done
    case $name in com.android.support.*) rm -rf $d/res $d/R.txt;; esac
    if [ -d $d/res ]; then
      find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find $d/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch $d/.done
  fi
  if [ -d $d/res ]; then libres+=(-S $d/res); fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${libres[@]}" "${assets[@]}" \
  -J $T/generated-sources/r --output-text-symbols $T/r-txt \
  --extra-packages com.oh.app.common:com.oh.ad.core:com.oh.minitools \
  -F $T/resources.ap_
python3 tools/library_r.py $T/r-txt/R.txt $T/generated-sources/r $T/aar-res
