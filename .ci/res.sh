# Resource step (run by maven-antrun in generate-sources, from the project root).
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the compile
# classpath (target/classes), merges their res with the app's through Debian's aapt, and
# writes the file through which Robolectric finds the merged resources.
set -e
T=target; mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/classes
S=""; P=""
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename $f .aar); mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
  if [ -d $d/res ]; then
    # aapt (v1) reads <item type="id"/> but not the <id/> tag that newer libraries write.
    [ -f $d/res/values/values.xml ] && sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|' $d/res/values/values.xml
    S="$S -S $d/res"
  fi
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  # A library package whose R class the sources already hold gets no generated R.
  [ -f src/main/java/$(echo $p | tr . /)/R.java ] || P="$P:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${P#:}
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.calrolix.downloaderforlikee
P
# AARs that only the tests need (Robolectric's androidx.test monitor): classes only.
for f in $T/aar-test/*.aar; do unzip -p $f classes.jar > $T/tmp.jar && unzip -qo $T/tmp.jar -d $T/test-classes -x 'META-INF/*'; done
